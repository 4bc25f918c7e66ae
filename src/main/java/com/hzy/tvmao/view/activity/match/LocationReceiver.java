/*
 * Receives a Baidu location fix and forwards its province, city and district to loadSpByArea, with
 * the stored category and sub-category and the same SpCallback.
 */
package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.hzy.tvmao.utils.LocationHelper;

class LocationReceiver implements LocationHelper.LocationCallback {
    final NewStbSpController control;
    final int category;
    final int subCategory;
    final NewStbSpController.SpCallback callback;

    LocationReceiver(NewStbSpController control, int category, int subCategory, NewStbSpController.SpCallback callback) {
        this.control = control;
        this.category = category;
        this.subCategory = subCategory;
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        Log.d("NewStbSpControl", "BDLocation:" + ((location != null) ? (location.toString() + location.getAddrStr()) : "location null"));
        // A null fix skips the area lookup and only calls onStart on the callback, so the caller
        // learns no area was found.
        if (location != null) {
            control.loadSpByArea(location.getProvince(), location.getCity(), location.getDistrict(), category, subCategory, callback);
        } else {
            //location未获取成功
            callback.onStart();
        }
    }
}
