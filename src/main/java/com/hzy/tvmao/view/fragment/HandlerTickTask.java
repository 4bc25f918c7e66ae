/*
 * A TimerTask that, each time its timer fires, posts an empty message whose what is 0 to the given
 * Handler, so the tick is handled on that Handler's thread.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Handler;

import java.util.TimerTask;

class HandlerTickTask extends TimerTask {
    
    final Handler handler;
    final RecordToggleListener owner;

    HandlerTickTask(RecordToggleListener rt, Handler handler) {
        this.owner = rt;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);       
    }
}
