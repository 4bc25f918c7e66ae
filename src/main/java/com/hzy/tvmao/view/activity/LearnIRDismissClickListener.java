/*
 * Closes the given dialog on every tap; the stored activity is not used.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.view.View;

class LearnIRDismissClickListener implements View.OnClickListener {
    final LearnIRActivity activity;
    final Dialog dialog;
    LearnIRDismissClickListener(LearnIRActivity learnIRActivity, Dialog dialog) {
        this.activity = learnIRActivity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
