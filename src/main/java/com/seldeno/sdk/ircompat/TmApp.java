package com.seldeno.sdk.ircompat;

import android.content.Context;

/**
 * Holds the context the IR engines use. IRCompat sets it before any engine is built.
 */
public class TmApp {

    private static Context sContext;

    /**
     * Keeps the application context, so holding it never leaks an activity.
     */
    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
