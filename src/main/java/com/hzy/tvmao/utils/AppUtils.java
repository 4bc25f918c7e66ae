/*
 * Static helpers that read facts about the phone and the app (screen size, language, model, client
 * id, installed packages) or act on the phone (hiding the keyboard). Each one works on its own,
 * and the class keeps no state.
 */
package com.hzy.tvmao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.TmApp;

import java.util.Locale;

/**
 * Small helpers about the phone and the app.
 */
public class AppUtils {

    public static void hideSoftKeyboard(Context context, View view) {
        // Either argument being null makes this a no-op rather than a crash.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token ties the request to that window. Flags 0 hides the keyboard
            // however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; the returned package info is not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize() {
        // TmApp.getContext() must already be set when this runs, or this line fails.
        DisplayMetrics dm = TmApp.getContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * The activity behind a context (through wrappers), or null.
     */
    public static Activity toActivity(Context context) {
        // Unwraps one layer at a time, so a theme wrapper around an activity yields that activity.
        // The application context ends in a base that is not a wrapper, which gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The current language tag, e.g. "zh-CN".
     */
    public static String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * The id this installation is known by to the server.
     */
    public static String getDeviceId() {
        return KookongSDK.getClientId();
    }

    public static String getBuildInfo() {
        // The leading space and the parentheses let this be appended straight after other text,
        // giving " (model, Android release)".
        return " (" + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ")";
    }
}
