package com.seldeno.app.testing;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helper: finds what the user taps, and waits for the app's background work. */
public final class Ui {
    private Ui() {
    }

    /** Lets the UI draw its next frames (layout passes are posted to the main looper's clock). */
    public static void frames() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    public static TextView text(View root, String text) {
        frames();
        return AppCoreTestSupport.find(root, TextView.class, t -> text.contentEquals(t.getText()));
    }

    /** The list row (the child of a RecyclerView) that shows the text. */
    public static View row(View root, String text) {
        View v = text(root, text);
        if (v == null) {
            throw new AssertionError("no row with text " + text);
        }
        while (!(v.getParent() instanceof RecyclerView)) {
            ViewParent p = v.getParent();
            if (!(p instanceof View)) {
                throw new AssertionError("not in a list: " + text);
            }
            v = (View) p;
        }
        return v;
    }

    /** The row of the list that shows the text, scrolling the list down to it when needed. */
    public static View row(RecyclerView list, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            if (text(list, text) != null) {
                return row((View) list, text);
            }
            list.scrollToPosition(p);
        }
        return row((View) list, text);
    }

    /** Waits up to about 5 s for the condition, running the main looper meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            AppCoreTestSupport.idleOnce();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }
}
