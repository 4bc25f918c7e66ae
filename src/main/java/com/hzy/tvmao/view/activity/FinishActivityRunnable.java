package com.hzy.tvmao.view.activity;

/**
 * Posted task that finishes the activity held by its DelayedFinishCallback.
 */
class FinishActivityRunnable implements Runnable {
    final DelayedFinishCallback host;

    FinishActivityRunnable(DelayedFinishCallback callback) {
        host = callback;
    }

    @Override
    public void run() {
        host.activity.finish();
    }
}
