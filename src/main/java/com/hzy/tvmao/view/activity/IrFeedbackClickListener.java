/*
 * Forwards a click on the feedback screen to AppConfig.startPage with the activity and page
 * argument 0.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.AppConfig;

class IrFeedbackClickListener implements View.OnClickListener {
    final IRFeedbackActivity activity;

    IrFeedbackClickListener(IRFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppConfig.startPage(activity, 0);
    }
}
