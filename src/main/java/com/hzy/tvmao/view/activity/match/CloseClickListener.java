/*
 * Back-button handler that finishes ChooseMatchActivity, with no custom transition.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ChooseMatchActivity activity;

    CloseClickListener(ChooseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
