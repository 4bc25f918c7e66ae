/*
 * Closes the IR learning screen by finishing its activity on click.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class LearnIRCloseClickListener implements View.OnClickListener {

    final LearnIRActivity activity;

    LearnIRCloseClickListener(LearnIRActivity learnIRActivity) {
        this.activity = learnIRActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
