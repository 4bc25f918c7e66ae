/*
 * Turns each usage event into one debug log line. Every public method passes its own name and its
 * varargs to log, which joins them with spaces. Nothing is built or written unless debug logging
 * is enabled for the Analytics tag, so the wrappers cost little in normal runs. The class keeps no
 * state besides its constants.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.util.Log;

/**
 * Usage events of the older screens for the analytics service. Each event is named after its
 * method and carries the caller's values (a Context among them is left out); the analytics
 * service is a stand-in here, so events go to the log.
 */
public class AnalyticsUtils {

    /**
     * This is the tag that is both checked and written. On older Android releases Log.isLoggable
     * rejects tags longer than 23 characters, so a longer name here could make every event throw.
     */
    public static final String TAG = "Analytics";

    /** Event names of remote key groups. */
    public static final String homeKey = "home_key";
    public static final String numKey = "num_key";
    public static final String expandKey = "expand_key";

    /**
     * Builds "event arg1 arg2 ..." from the event name and the arguments. For example,
     * log("logKeyEvent", context, "power", 3) writes "logKeyEvent power 3", with the context
     * skipped.
     */
    private static void log(String event, Object... args) {
        // The check comes first so the string is never assembled for a line that would be dropped
        // anyway.
        if (!Log.isLoggable(TAG, Log.DEBUG)) {
            return;
        }
        StringBuilder sb = new StringBuilder(event);
        // args is the varargs array. A call with no extra values gives an empty array, and the
        // line is then the event name alone.
        for (Object a : args) {
            // A null argument is not a Context, so it passes this test and is appended as the text
            // "null".
            if (!(a instanceof Context)) {
                // append(Object) uses each value's toString, so an array argument prints as its
                // type and hash, not its contents.
                sb.append(' ').append(a);
            }
        }
        // Written at debug level under TAG, the same level that was checked above.
        Log.d(TAG, sb.toString());
    }

    /**
     * Each wrapper passes its own method name as a string literal. Renaming a method without
     * changing its string keeps logging the event under the old name.
     */
    public static void logBrokenKeyClicked(Object... args) {
        log("logBrokenKeyClicked", args);
    }

    public static void logBrokenKeyEvent(Object... args) {
        log("logBrokenKeyEvent", args);
    }

    public static void logBrokenKeyOpened(Object... args) {
        log("logBrokenKeyOpened", args);
    }

    public static void logBrokenKeyRepair(Object... args) {
        log("logBrokenKeyRepair", args);
    }

    public static void logCameraMatchFailed(Object... args) {
        log("logCameraMatchFailed", args);
    }

    public static void logCameraMatchSaved(Object... args) {
        log("logCameraMatchSaved", args);
    }

    public static void logCodeEvent(Object... args) {
        log("logCodeEvent", args);
    }

    /**
     * The letter suffixes are part of the event names and are logged exactly as written.
     */
    public static void logDeviceBoolEventB(Object... args) {
        log("logDeviceBoolEventB", args);
    }

    public static void logDeviceBoolEventC(Object... args) {
        log("logDeviceBoolEventC", args);
    }

    public static void logDeviceBoolEventD(Object... args) {
        log("logDeviceBoolEventD", args);
    }

    public static void logDeviceBoolEventVw(Object... args) {
        log("logDeviceBoolEventVw", args);
    }

    public static void logDeviceBrandEvent(Object... args) {
        log("logDeviceBrandEvent", args);
    }

    public static void logDeviceChoiceEvent(Object... args) {
        log("logDeviceChoiceEvent", args);
    }

    public static void logDeviceConfirmed(Object... args) {
        log("logDeviceConfirmed", args);
    }

    public static void logDeviceEvent(Object... args) {
        log("logDeviceEvent", args);
    }

    public static void logDeviceEventCa(Object... args) {
        log("logDeviceEventCa", args);
    }

    public static void logDeviceEventDa(Object... args) {
        log("logDeviceEventDa", args);
    }

    public static void logDeviceEventE(Object... args) {
        log("logDeviceEventE", args);
    }

    public static void logDeviceEventFa(Object... args) {
        log("logDeviceEventFa", args);
    }

    public static void logDeviceEventRb(Object... args) {
        log("logDeviceEventRb", args);
    }

    public static void logDeviceEventS(Object... args) {
        log("logDeviceEventS", args);
    }

    public static void logDeviceEventT(Object... args) {
        log("logDeviceEventT", args);
    }

    public static void logDeviceEventY(Object... args) {
        log("logDeviceEventY", args);
    }

    public static void logDeviceKeyEvent(Object... args) {
        log("logDeviceKeyEvent", args);
    }

    public static void logDeviceTouch(Object... args) {
        log("logDeviceTouch", args);
    }

    public static void logDeviceTypeEvent(Object... args) {
        log("logDeviceTypeEvent", args);
    }

    public static void logDeviceTypeEventBa(Object... args) {
        log("logDeviceTypeEventBa", args);
    }

    public static void logDeviceTypeEventEb(Object... args) {
        log("logDeviceTypeEventEb", args);
    }

    public static void logDeviceTypeEventN(Object... args) {
        log("logDeviceTypeEventN", args);
    }

    public static void logDeviceUseful(Object... args) {
        log("logDeviceUseful", args);
    }

    public static void logDeviceUseless(Object... args) {
        log("logDeviceUseless", args);
    }

    /**
     * The generic forms format their values the same way as the named events. A Context passed to
     * logEventWithContext is dropped like any other.
     */
    public static void logEvent(Object... args) {
        log("logEvent", args);
    }

    public static void logEventWithContext(Object... args) {
        log("logEventWithContext", args);
    }

    public static void logEventWithParams(Object... args) {
        log("logEventWithParams", args);
    }

    public static void logHelpClicked(Object... args) {
        log("logHelpClicked", args);
    }

    public static void logHelpEvent(Object... args) {
        log("logHelpEvent", args);
    }

    public static void logHelpOpen(Object... args) {
        log("logHelpOpen", args);
    }

    public static void logHelpOpened(Object... args) {
        log("logHelpOpened", args);
    }

    public static void logKeyCategory(Object... args) {
        log("logKeyCategory", args);
    }

    public static void logKeyEvent(Object... args) {
        log("logKeyEvent", args);
    }

    public static void logKeyType(Object... args) {
        log("logKeyType", args);
    }

    public static void logKeyTypeEvent(Object... args) {
        log("logKeyTypeEvent", args);
    }

    public static void logPanelTouchEvent(Object... args) {
        log("logPanelTouchEvent", args);
    }

    public static void logPanelTouched(Object... args) {
        log("logPanelTouched", args);
    }

    public static void logRemoteEvent(Object... args) {
        log("logRemoteEvent", args);
    }

    public static void logRemoteStringEvent(Object... args) {
        log("logRemoteStringEvent", args);
    }

    public static void logRemoteTouch(Object... args) {
        log("logRemoteTouch", args);
    }

    public static void logRemoteTouched(Object... args) {
        log("logRemoteTouched", args);
    }

    public static void logReplaceKeyEvent(Object... args) {
        log("logReplaceKeyEvent", args);
    }

    public static void logSearchStbEvent(Object... args) {
        log("logSearchStbEvent", args);
    }

    public static void logTestIrEvent(Object... args) {
        log("logTestIrEvent", args);
    }

    public static void onDefaultRemoteMatched(Object... args) {
        log("onDefaultRemoteMatched", args);
    }

    public static void onTestHelpClicked(Object... args) {
        log("onTestHelpClicked", args);
    }

    /**
     * Like every method here, this only writes a log line. Nothing is thrown or sent elsewhere.
     */
    public static void reportError(Object... args) {
        log("reportError", args);
    }
}
