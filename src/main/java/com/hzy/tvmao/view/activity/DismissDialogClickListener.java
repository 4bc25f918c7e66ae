/*
 * Click handler that only dismisses the dialog it was built with; the activity reference is stored
 * but unused.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final LearnIRActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(LearnIRActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
