package com.hzy.tvmao;

import android.os.Build;

/**
 * Facts about the phone and build used for IR engine choice and debug reports, and the debug
 * switches of the older screens.
 */
public class DebugConfig {

    public static boolean isDebug = false;

    /**
     * Developer switch of the older screens (KKDeveloperActivity).
     */
    public static boolean debugEnabled = false;

    public static final int sdkVersion = Build.VERSION.SDK_INT;
    public static final String phoneSdk = String.valueOf(Build.VERSION.SDK_INT);
    public static final String deviceModel = Build.MODEL == null ? "" : Build.MODEL;
    public static final String phoneModel = deviceModel;

    /**
     * Set by the older start screen once it has initialised the app; null before that.
     */
    public static String initState = null;

    public static String versionName = "";
}
