/*
 * When the dialog is confirmed, stores the area picker's current location in StbChooseFragment and
 * calls locate only for a non-null location. It then always dismisses the dialog, and a null
 * result still overwrites the stored location.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

class LocationConfirmClickListener implements android.view.View.OnClickListener {

    LocationConfirmClickListener(StbChooseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {

        owner.location = owner.areaPicker.getCurrentLocation();
        if (owner.location != null) {
            owner.locate(owner.location);
        }
        owner.chooseLocDialog.dismiss();
    }

    final StbChooseFragment owner;

}
