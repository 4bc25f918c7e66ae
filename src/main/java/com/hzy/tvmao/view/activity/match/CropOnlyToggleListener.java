/*
 * Inverts the shared showCropOnly flag on each click and redraws the dialog's info text so the new
 * value shows at once.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class CropOnlyToggleListener implements View.OnClickListener {
    final CameraDebugDialog dialog;

    CropOnlyToggleListener(CameraDebugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CameraDebugDialog.showCropOnly.set(!CameraDebugDialog.showCropOnly.get());
        dialog.refreshDebugInfo();
    }
}
