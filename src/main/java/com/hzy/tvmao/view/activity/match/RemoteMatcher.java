/*
 * Runs one image upload per match call on a new RemoteMatchThread and delivers progress and
 * results on the main thread through a handler bound to the main Looper.
 */
package com.hzy.tvmao.view.activity.match;

import android.os.Handler;
import android.os.Looper;

import com.hzy.tvmao.model.legacy.api.FileUploader;

public class RemoteMatcher<T> {
    MatchListener<T> listener;
    /**
     * Static, so it is shared by all instances and each match overwrites it. Example:
     * "/sdcard/a/b.jpg" gives "b.jpg"; a path with no '/' gives the whole path, because
     * lastIndexOf returns -1.
     */
    private static String fileName;
    final FileUploader api = new FileUploader();
    /**
     * Built on the main Looper, so messages are handled on the main thread whichever thread
     * creates this object.
     */
    Handler handler = new MatchMessageHandler(this, Looper.getMainLooper());

    public MatchListener<T> getListener() {
        return listener;
    }

    public RemoteMatcher<T> setListener(MatchListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call starts its own thread; calls are neither queued nor cancelled.
     */
    public void match(String path) {
        fileName = path.substring(path.lastIndexOf("/") + 1);
        RemoteMatchThread thread = new RemoteMatchThread(this, path);
        thread.start();
    }

    public String getPostUrl() {
        throw null;
    }

    public void onResult(String response) {
        throw null;
    }

    public static class ProgressInfo {
        int done;
        int total;
        String message;
    }

    public static abstract class MatchListener<T> {
        public abstract void onMatchResult(boolean success, String msg, T result);

        /**
         * The default does nothing, so only subclasses that override it see progress.
         */
        public void onProgress(int uploaded, int total, String path) {
        }
    }
}
