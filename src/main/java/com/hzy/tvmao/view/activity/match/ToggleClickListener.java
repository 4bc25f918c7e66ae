/*
 * Flips the static uploadDebugEnabled flag, which every UploadDebugDialog shares, and then
 * notifies the dialog's ActionListener if one is set.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final UploadDebugDialog dialog;

    ToggleClickListener(UploadDebugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UploadDebugDialog.uploadDebugEnabled = !UploadDebugDialog.uploadDebugEnabled;
        if (dialog.listener != null) {
            dialog.listener.onAction();
        }
    }
}
