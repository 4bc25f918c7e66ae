/*
 * Receives the BDLocation picked in LocationPickerDialog and passes it to the manual dialog's
 * NewStbSpController through loadSpByLocation. It reaches the dialog through the
 * LocateClickListener that created it, and selectListener must be non-null.
 */
package com.hzy.tvmao.view.activity.match;

import com.baidu.location.BDLocation;

class LocationCallback implements LocationPickerDialog.OnLocationChosenListener {
    final LocateClickListener locateClickListener;

    LocationCallback(LocateClickListener locateClickListener) {
        this.locateClickListener = locateClickListener;
    }

    @Override
    public void onLocationChosen(BDLocation location) {
        locateClickListener.dialog.dismiss();
        locateClickListener.dialog.selectListener.loadSpByLocation(location);
    }
}
