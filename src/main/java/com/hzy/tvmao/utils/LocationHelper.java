/*
 * Gets a location fix through the Baidu LocationClient once coarse location permission is held.
 * requestLocation either starts the client at once or asks PermissionHelper for the permission, in
 * which case LocationPermissionCallback starts it later or reports null on denial. Results reach
 * the caller's LocationCallback through LocationListener.
 */
package com.hzy.tvmao.utils;

import android.Manifest;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

public class LocationHelper {
  static void startLocation(Context context, LocationCallback callback) {
    Context app = context.getApplicationContext();
    // A new client per call; LocationListener keeps a reference so it can stop this client when a
    // result arrives.
    LocationClient client = new LocationClient(app);
    client.registerLocationListener(new LocationListener(callback, client));
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);// 打开gps
    option.setPriority(2);
    option.setIsNeedAddress(true);
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    option.setCoorType("bd09ll");// 设置坐标类型
    option.setScanSpan(5000);
    client.setLocOption(option);
    client.start();
    client.requestLocation();
  }

  public static void requestLocation(Context context, PermissionHelper permissionHelper, LocationCallback callback) {
    if (PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
      startLocation(context, callback);
    } else {
      if (permissionHelper != null) {
        permissionHelper.requestPermissions(new String[] {
          Manifest.permission.ACCESS_COARSE_LOCATION
        }, new LocationPermissionCallback(context, callback));
      } else {
        // With no helper to ask, the user sees a toast and the callback is never invoked.
        DialogUtils.showToastResId(R.string.lack_location_permisstion);
        Logger.logError("没有正确请求定位权限");
      }
    }
  }

  public interface LocationCallback {
    public void onReceiveLocation(BDLocation location);
  }
}
