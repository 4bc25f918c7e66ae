/*
 * Each click flips the static showCropResult flag, then refreshes the owning dialog's text to
 * display the changed value.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class CropResultToggleListener implements View.OnClickListener {
    final CameraDebugDialog dialog;

    CropResultToggleListener(CameraDebugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CameraDebugDialog.showCropResult.set(!CameraDebugDialog.showCropResult.get());
        dialog.refreshDebugInfo();
    }
}
