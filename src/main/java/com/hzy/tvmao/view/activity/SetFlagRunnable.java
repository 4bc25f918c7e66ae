package com.hzy.tvmao.view.activity;

/**
 * Posted task that sets ready on the activity held by TestIrUsefulClickListener.
 */
class SetFlagRunnable implements Runnable {
    final TestIrUsefulClickListener host;

    SetFlagRunnable(TestIrUsefulClickListener callback) {
        host = callback;
    }

    @Override
    public void run() {
        host.activity.testEnabled = true;
    }
}
