/*
 * Passes a tap on the dialog's delete control to the activity, which decides in dismissIfLearned
 * whether the dialog closes.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.view.View;

class LearnIRDeleteClickListener implements View.OnClickListener {
    final LearnIRActivity activity;
    final Dialog dialog;
    LearnIRDeleteClickListener(LearnIRActivity learnIRActivity, Dialog dialog) {
        this.activity = learnIRActivity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        activity.dismissIfLearned(dialog);
    }
}
