/*
 * Advances the sizeMode setting one step per click, 0 to 1 to -1 and back to 0, then refreshes the
 * dialog text.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class SizeModeCycleListener implements View.OnClickListener {
    final CameraDebugDialog dialog;

    SizeModeCycleListener(CameraDebugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A value outside these three is left unchanged, though the text is still refreshed.
        switch (CameraDebugDialog.sizeMode.get()) {
            case 0:
                CameraDebugDialog.sizeMode.set(1);
                break;
            case 1:
                CameraDebugDialog.sizeMode.set(-1);
                break;
            case -1:
                CameraDebugDialog.sizeMode.set(0);
                break;
        }
        dialog.refreshDebugInfo();
    }
}
