/*
 * Holds a ProgressListener and a ResultHandler on the main looper, so progress values posted to
 * the handler reach the listener on the main thread.
 */
package com.hzy.tvmao.view.activity.match;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

public class ResultNotifier {
    /**
     * Evaluated once, when the class loads.
     */
    private static final String remoteFinderDir = Environment.getExternalStorageDirectory().getPath() + "/RemoteFinder/";
    ProgressListener listener;
    private Handler handler;

    public interface ProgressListener {
        void onProgress(int percent);
    }

    public ResultNotifier() {
        this.handler = new ResultHandler(this, Looper.getMainLooper());
    }

}
