/*
 * On each run, posts an empty message with what 0 to the given handler, moving the tick off the
 * Timer thread onto the handler's thread.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Handler;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final RecordToggleListener listener;
    final Handler handler;

    HeartbeatTask(final RecordToggleListener recordToggleListener, final Handler handler) {
        listener = recordToggleListener;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
