package com.hzy.tvmao.utils;

import android.os.SystemClock;

/**
 * Drops a second tap that follows the last accepted one too closely (a double tap on a button
 * that starts a request).
 */
public class ClickGuard {

    /** Taps closer than this to the last accepted one are repeats. */
    public static long minInterval = 1000L;

    private static long lastClickTime;

    /**
     * True when this tap came within minInterval of the last accepted tap; otherwise the tap is
     * accepted and its time kept.
     */
    public static synchronized boolean isRepeatedClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < minInterval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
