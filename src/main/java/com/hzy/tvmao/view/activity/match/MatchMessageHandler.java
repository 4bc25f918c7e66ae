/*
 * Main-thread end of RemoteMatcher's upload: RemoteMatchThread and MatchProgressCallback post
 * messages here, and this dispatches them to RemoteMatcher.onResult or to the listener's
 * onProgress. Messages with any other what value are ignored.
 */
package com.hzy.tvmao.view.activity.match;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MatchMessageHandler extends Handler {
    final RemoteMatcher remoteMatcher;

    MatchMessageHandler(RemoteMatcher remoteMatcher, Looper looper) {
        super(looper);
        this.remoteMatcher = remoteMatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1: upload response, 2: upload progress
        int type = msg.what;
        if (type == 1) {
            // The cast relies on the sender's obj type; a different payload throws
            // ClassCastException.
            String response = (String) msg.obj;
            remoteMatcher.onResult(response);
        } else if (type == 2) {
            RemoteMatcher.ProgressInfo progressInfo = (RemoteMatcher.ProgressInfo) msg.obj;
            // The listener must be set before match starts, or progress messages throw here.
            remoteMatcher.listener.onProgress(progressInfo.done, progressInfo.total, progressInfo.message);
        }
    }
}
