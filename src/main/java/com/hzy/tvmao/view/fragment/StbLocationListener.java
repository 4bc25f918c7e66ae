package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.baidu.location.BDLocation;
import com.hzy.tvmao.utils.LocationHelper;
import com.hzy.tvmao.utils.ui.DialogUtils;

/**
 * The phone's location for the operator choice: a fix looks up its area; without one the
 * location prompt is shown (its button asks again, or the area is picked by hand).
 */
class StbLocationListener implements LocationHelper.LocationCallback {
    final StbChooseFragment owner;

    StbLocationListener(StbChooseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && location.getProvince() != null) {
            owner.location = location;
            owner.locationLayout.setVisibility(View.GONE);
            owner.locate(location);
        } else {
            DialogUtils.dismissProgressDialog(owner.loadingDialog);
            owner.locationLayout.setVisibility(View.VISIBLE);
        }
    }
}
