/*
 * A TimerTask that posts an empty message with what 0 to its handler on every tick. The handler's
 * code then runs on that handler's looper instead of the timer's thread.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Handler;

import java.util.TimerTask;

class DelayTickTask extends TimerTask {
    final RecordToggleClickListener outer;
    final Handler handler;

    DelayTickTask(RecordToggleClickListener listener, Handler handler) {
        this.outer = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.sendEmptyMessage(0);
    }
}
