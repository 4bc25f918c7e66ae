package com.seldeno.app.utils.ble;

import android.util.Log;

import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

/**
 * Log of the Bluetooth remote's connection steps. Each line also goes to the one screen that
 * listens (callback), on the main thread.
 */
public class BleLog {

    public static final String TAG = "BleLog";

    public static UICallback<String> callback;

    public void log(final String msg) {
        Log.d(TAG, msg);
        KKTask.uiPost(new Runnable() {
            @Override
            public void run() {
                UICallback<String> cb = callback;
                if (cb != null) {
                    cb.onPostUI(msg);
                }
            }
        });
    }
}
