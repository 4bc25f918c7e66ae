package com.seldeno.sdk.ir;

import android.util.Log;

/**
 * Debug log of the SDK; silent unless debug mode is on (KookongSDK.setDebugMode).
 */
public class SdkLog {

    public static final String TAG = "KKSDK";

    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
