/*
 * Handles the location dialog's confirm button: it dismisses the dialog, then reads the location
 * currently shown by its AreaPicker and passes it to the listener if one is set.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

import com.baidu.location.BDLocation;

class ConfirmClickListener implements View.OnClickListener {
    final LocationPickerDialog owner;

    ConfirmClickListener(LocationPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        // Reads the picker after dismiss; the picker view still exists because the dialog is kept
        // for reuse.
        BDLocation loc = owner.areaPicker.getCurrentLocation();
        if (owner.listener != null) {
            owner.listener.onLocationChosen(loc);
        }
    }
}
