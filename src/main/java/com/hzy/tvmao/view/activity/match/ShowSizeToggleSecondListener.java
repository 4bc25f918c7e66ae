/*
 * Flips the static showSize flag and refreshes the dialog's info text, doing exactly what
 * ShowSizeToggleListener does.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class ShowSizeToggleSecondListener implements View.OnClickListener {
    final CameraDebugDialog dialog;

    ShowSizeToggleSecondListener(CameraDebugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CameraDebugDialog.showSize.set(!CameraDebugDialog.showSize.get());
        dialog.refreshDebugInfo();
    }
}
