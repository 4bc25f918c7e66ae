/*
 * Handles the manual dialog's choose-city button: it closes that dialog, then opens a
 * LocationPickerDialog with the clicked view's context. The dialog field stays package-visible
 * because LocationCallback reaches back through it.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class LocateClickListener implements View.OnClickListener {
    final ChooseSpManualDialog dialog;

    LocateClickListener(ChooseSpManualDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        LocationPickerDialog locationPickerDialog = new LocationPickerDialog(v.getContext());
        locationPickerDialog.setListener(new LocationCallback(this));
        locationPickerDialog.show();
    }
}
