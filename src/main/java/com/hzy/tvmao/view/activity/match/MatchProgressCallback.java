/*
 * Moves upload progress from the upload thread to the main thread. Each FileUploader callback is
 * packed into a new ProgressInfo and sent as message 2 to the matcher's handler, which calls the
 * listener's onProgress. A fresh object per call keeps queued messages from sharing state.
 */
package com.hzy.tvmao.view.activity.match;

import com.hzy.tvmao.model.legacy.api.FileUploader;

class MatchProgressCallback implements FileUploader.ProgressListener {
    final RemoteMatchThread remoteMatchThread;

    MatchProgressCallback(RemoteMatchThread remoteMatchThread) {
        this.remoteMatchThread = remoteMatchThread;
    }

    @Override
    public void onProgress(int uploaded, int total, String path) {
        RemoteMatcher.ProgressInfo progressInfo = new RemoteMatcher.ProgressInfo();
        progressInfo.done = uploaded;
        progressInfo.total = total;
        progressInfo.message = path;
        // 2: upload progress
        remoteMatchThread.matcher.handler.obtainMessage(2, progressInfo).sendToTarget();
    }
}
