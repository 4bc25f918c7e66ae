package com.hzy.tvmao.view.activity;

/**
 * Posted task that finishes the activity held by its LineupSettingRunnable.
 */
class FinishActivityRunnable implements Runnable {
    final LineupSettingRunnable host;

    FinishActivityRunnable(LineupSettingRunnable callback) {
        host = callback;
    }

    @Override
    public void run() {
        host.activity.finish();
    }
}
