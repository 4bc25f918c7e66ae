package com.hzy.tvmao.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeating ticks on the main thread (for blinking views and similar), until the listener says
 * stop.
 */
public class TimerUtils {

    /**
     * Gets each tick with its number (0, 1, 2, ...); returning true stops the ticks.
     */
    public interface TickListener {
        boolean shouldStop(int count);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * First tick after delay ms, then one every period ms, on the main thread.
     */
    public static void schedule(long delay, final long period, final TickListener listener) {
        handler.postDelayed(new Runnable() {
            int count = 0;

            @Override
            public void run() {
                if (!listener.shouldStop(count++)) {
                    handler.postDelayed(this, period);
                }
            }
        }, delay);
    }
}
