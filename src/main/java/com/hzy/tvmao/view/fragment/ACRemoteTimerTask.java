/*
 * Timer task that, on each run on the Timer's background thread, logs a line and posts empty
 * message 0 to the owning fragment's handler.
 */
package com.hzy.tvmao.view.fragment;

import android.util.Log;

import java.util.TimerTask;

class ACRemoteTimerTask extends TimerTask {
    final ACRemoteFragment2 owner;

    ACRemoteTimerTask(ACRemoteFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        Log.d("ACRemoteFragmentV2", "timing running");
        this.owner.handler.sendEmptyMessage(0);
    }
}
