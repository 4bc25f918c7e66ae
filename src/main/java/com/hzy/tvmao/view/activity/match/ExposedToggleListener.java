/*
 * Click handler flipping the static showExposed flag and refreshing the dialog's info text to show
 * the new value.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class ExposedToggleListener implements View.OnClickListener {
    final CameraDebugDialog dialog;

    ExposedToggleListener(CameraDebugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CameraDebugDialog.showExposed.set(!CameraDebugDialog.showExposed.get());
        dialog.refreshDebugInfo();
    }
}
