/*
 * Enters the app once the splash delay has passed.
 */
package com.hzy.tvmao.view.activity;

class StartDelayRunnable implements Runnable {

    final StartDataListener owner;

    StartDelayRunnable(StartDataListener startDataListener) {
        this.owner = startDataListener;
    }

    @Override
    public void run() {
        owner.activity.enterApp();
    }
}
