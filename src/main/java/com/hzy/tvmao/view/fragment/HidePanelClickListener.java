/*
 * On click removes the StbChooseFragment location layout with GONE, freeing its space, and only
 * then asks the owner to request location permission.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
    HidePanelClickListener(StbChooseFragment owner) {
        this.owner = owner;
    }

    final StbChooseFragment owner;

    @Override
    public void onClick(View v) {
        owner.locationLayout.setVisibility(View.GONE);
        owner.requestLocationPermission();
    }
}
