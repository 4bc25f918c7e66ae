/*
 * Links a permission request to the location flow: when every permission is granted it starts
 * locating with the saved context and callback, and on any denial it reports a null location so
 * the caller still gets an answer.
 */
package com.hzy.tvmao.utils;

import android.content.Context;

import java.util.List;

import com.hzy.tvmao.utils.permission.PermissionHelper;

class LocationPermissionCallback implements PermissionHelper.PermissionResultCallback {
    final Context context;
    final LocationHelper.LocationCallback callback;

    LocationPermissionCallback(Context context, LocationHelper.LocationCallback callback) {
      this.context = context;
      this.callback = callback;
    }

    @Override
    public void onAllGranted() {
      LocationHelper.startLocation(context, callback);
    }

    @Override
    public void onPermissionsDenied(List<String> denied) {
      if (callback != null) {
        callback.onReceiveLocation(null);
      }
    }
  }
