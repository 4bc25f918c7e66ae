/*
 * Runnable that sets MainActivity's exitTipShown flag back to false when it runs.
 */
package com.hzy.tvmao.view.activity;

class ResetFlagRunnable implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitTipShown = false;
    }
}
