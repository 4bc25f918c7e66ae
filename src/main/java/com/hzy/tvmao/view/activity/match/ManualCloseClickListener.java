/*
 * Handles the update-location button: dismisses the manual dialog, then asks its
 * NewStbSpController to refresh; selectListener must already be set.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class ManualCloseClickListener implements View.OnClickListener {
    final ChooseSpManualDialog dialog;

    ManualCloseClickListener(ChooseSpManualDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.selectListener.refresh();
    }
}
