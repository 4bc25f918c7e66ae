package com.seldeno.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/**
 * Test helper: lets the app's background work finish and moves the main looper's clock
 * on, so that frames (layout of pagers and lists) and short delayed posts run.
 */
public final class UiTime {
    private UiTime() {
    }

    public static void pass() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
