package com.hzy.tvmao.view.activity;

/**
 * Posted task that sets ready on the activity held by ReadyFlagCallback.
 */
class SetFlagRunnable implements Runnable {
    final ReadyFlagCallback host;

    SetFlagRunnable(ReadyFlagCallback callback) {
        host = callback;
    }

    @Override
    public void run() {
        host.activity.ready = true;
    }
}
