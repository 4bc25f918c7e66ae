/*
 * Closes the learn-device screen when the view is tapped.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class LearnDeviceCloseClickListener implements View.OnClickListener {
    final LearnDeviceActivity activity;
    LearnDeviceCloseClickListener(LearnDeviceActivity learnDeviceActivity) { this.activity = learnDeviceActivity; }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
