/*
 * Switches the action-bar red dot back off; RemoterBaseFragment posts it 1000 ms after lighting
 * the dot for a signalSent notification.
 */
package com.hzy.tvmao.view.fragment;

import com.seldeno.app.R;

class ResetRedDotTask implements Runnable {

    final RemoterBaseFragment owner;

    ResetRedDotTask(RemoterBaseFragment remoterBaseFragment) {
        this.owner = remoterBaseFragment;
    }

    @Override
    public void run() {
        this.owner.redDotView.setImageResource(R.drawable.light_off);
    }
}
