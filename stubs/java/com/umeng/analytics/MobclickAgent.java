/*
 * Stand-in for the analytics SDK (com.umeng.analytics), which no registry serves.
 * Keeps the page-session events in memory and in the log; nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static int resumed;

    public static synchronized void onResume(Context context) {
        resumed++;
        Log.d(TAG, "onResume " + name(context) + " (" + resumed + " resumed)");
    }

    public static synchronized void onPause(Context context) {
        if (resumed > 0) resumed--;
        Log.d(TAG, "onPause " + name(context) + " (" + resumed + " resumed)");
    }

    public static synchronized void onKillProcess(Context context) {
        resumed = 0;
        Log.d(TAG, "onKillProcess " + name(context));
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
