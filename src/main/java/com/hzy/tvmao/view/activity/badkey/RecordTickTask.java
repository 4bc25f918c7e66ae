/*
 * TimerTask that posts an empty message with what 0 on every tick. RecordToggleClickListener pairs
 * it with an ElapsedTimeHandler on intervalTimer.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Handler;

import java.util.TimerTask;

class RecordTickTask extends TimerTask {
    final RecordToggleClickListener outer;
    final Handler handler;

    RecordTickTask(RecordToggleClickListener listener, Handler handler) {
        this.outer = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.sendEmptyMessage(0);
    }
}
