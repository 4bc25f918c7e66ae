/*
 * Handler on the given looper that casts each message's obj to int and passes it to the notifier's
 * listener as a progress percentage.
 */
package com.hzy.tvmao.view.activity.match;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler {
    final ResultNotifier notifier;

    ResultHandler(ResultNotifier notifier, Looper looper) {
        super(looper);
        this.notifier = notifier;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The listener must be set and obj must be an Integer, otherwise this throws.
        this.notifier.listener.onProgress((int) msg.obj);
    }
}
