/*
 * Carries the parameters of a save in progress until a location fix arrives. It then fetches and
 * saves the TV lineup for that location and continues through CityRemoteCallback.
 */
package com.hzy.tvmao.view.dialog;

import com.baidu.location.BDLocation;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.utils.LocationHelper;
import com.seldeno.app.data.IrData;

class LocationReceiver implements LocationHelper.LocationCallback {
    final LearnRemoteSaveDialog owner;
    final int index;
    final IrData data;
    final String province;
    final String city;
    final String district;
    final int pulse;
    final int fre;

    LocationReceiver(LearnRemoteSaveDialog learnRemoteSaveDialog, int index, IrData irData,
                     String province, String city, String district, int pulse, int fre) {
        owner = learnRemoteSaveDialog;
        this.index = index;
        data = irData;
        this.province = province;
        this.city = city;
        this.district = district;
        this.pulse = pulse;
        this.fre = fre;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The lookup uses the fix's province, city and district; the province, city and district
        // stored in this object are the ones later passed to onSaveFinished.
        LineupManager.getInstance()
                .fetchLineupByAddressAndSave(bdLocation.getProvince(), bdLocation.getCity(),
                        bdLocation.getDistrict(),
                        new CityRemoteCallback(this, bdLocation));
    }
}
