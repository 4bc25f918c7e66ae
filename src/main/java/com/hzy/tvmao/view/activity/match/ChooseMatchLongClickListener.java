/*
 * Opens a new CameraDebugDialog on each long click, and returns false so the long click is
 * reported as not consumed.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class ChooseMatchLongClickListener implements View.OnLongClickListener {
    final ChooseMatchActivity activity;

    ChooseMatchLongClickListener(ChooseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {

        CameraDebugDialog dialog = new CameraDebugDialog(v.getContext());
        dialog.show();

        return false;
    }
}
