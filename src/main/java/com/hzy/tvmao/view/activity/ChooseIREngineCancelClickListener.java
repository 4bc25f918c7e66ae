/*
 * Closes the engine-choice dialog without saving any selection or notifying the activity.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.view.View;

class ChooseIREngineCancelClickListener implements View.OnClickListener {

    final ChooseIREngineActivity activity;

    final Dialog dialog;

    ChooseIREngineCancelClickListener(ChooseIREngineActivity chooseIREngineActivity, Dialog dialog) {
        this.activity = chooseIREngineActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
