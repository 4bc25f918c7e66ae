/*
 * Turns a received location into a lineup fetch by province, city and district. The result goes to
 * LocationResultCallback, which finishes learning on the activity.
 */
package com.hzy.tvmao.view.activity;

import com.baidu.location.BDLocation;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.utils.LocationHelper;

class LocationListener implements LocationHelper.LocationCallback {

    final LearnIRActivity activity;

    LocationListener(LearnIRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bDLocation) {
        LineupManager.getInstance().fetchLineupByAddressAndSave(bDLocation.getProvince(), bDLocation.getCity(), bDLocation.getDistrict(), new LocationResultCallback(this));
    }
}
