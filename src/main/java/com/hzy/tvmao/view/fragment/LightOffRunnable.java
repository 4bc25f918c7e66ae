/*
 * Runnable that sets the remote activity's red-dot image to light_off; it must run on the UI
 * thread because it changes a view.
 */
package com.hzy.tvmao.view.fragment;

import com.seldeno.app.R;

class LightOffRunnable implements Runnable {
    final BaseRemoterActivity activity;

    LightOffRunnable(BaseRemoterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.redDot.setImageResource(R.drawable.light_off);
    }
}
