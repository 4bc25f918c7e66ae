package com.hzy.tvmao.utils;

import android.content.Context;
import android.os.Vibrator;

import com.hzy.tvmao.TmApp;

/**
 * Key-press vibration of the older screens: on or off, an intensity 1-4 that scales the length,
 * and a way to skip the next one (a key that already vibrated by other means).
 */
public class VibrateManager {

    /** Base length of a key-press vibration, ms. */
    public static long vibrateDuration = 30;

    private static VibrateManager instance;

    private boolean enabled = true;
    private int intensity = 2;
    private boolean skipNext;

    public static synchronized VibrateManager getInstance() {
        if (instance == null) {
            instance = new VibrateManager();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIntensity(int intensity) {
        this.intensity = Math.max(1, Math.min(4, intensity));
    }

    public void setSkipNext(boolean skipNext) {
        this.skipNext = skipNext;
    }

    public void vibrateDefault() {
        vibrate(vibrateDuration);
    }

    public void vibrate(long duration) {
        if (skipNext) {
            skipNext = false;
            return;
        }
        if (!enabled || TmApp.getContext() == null) {
            return;
        }
        Vibrator v = (Vibrator) TmApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null && v.hasVibrator()) {
            v.vibrate(duration * intensity / 2);
        }
    }
}
