/*
 * Flips the static localUpload flag whenever its button is clicked and redraws the dialog's info
 * text from the flags.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class LocalUploadToggleListener implements View.OnClickListener {
    final CameraDebugDialog dialog;

    LocalUploadToggleListener(CameraDebugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CameraDebugDialog.localUpload.set(!CameraDebugDialog.localUpload.get());
        dialog.refreshDebugInfo();
    }
}
