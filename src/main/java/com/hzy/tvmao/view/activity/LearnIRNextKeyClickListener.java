/*
 * Changes the button's label to the next-key text and opens the learning dialog again, so that
 * another key can be learned.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

class LearnIRNextKeyClickListener implements View.OnClickListener {

    final LearnIRActivity activity;

    LearnIRNextKeyClickListener(LearnIRActivity learnIRActivity) {
        this.activity = learnIRActivity;
    }

    @Override
    public void onClick(View view) {
        activity.nextKeyButton.setText(TmApp.getInstance().getResources().getString(R.string.text_learnir_nextkey));
        activity.showLearningDialog();
    }
}
