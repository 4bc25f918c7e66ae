/*
 * Static wrappers send a message to the Android log at debug, info, warning or error level, always
 * under the tag "ircompat".
 */
package com.seldeno.sdk.ircompat.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String info) {
        Log.d("ircompat", info);
    }

    public static void i(String info) {
        Log.i("ircompat", info);
    }

    public static void w(String info) {
        Log.w("ircompat", info);
    }

    public static void e(String info) {
        Log.e("ircompat", info);
    }
}
