package com.seldeno.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldeno.app.model.KKDataBase;

import java.lang.reflect.Field;

/**
 * Test helper for the app-core tests: waits for the app's background tasks, and forgets the KKDB
 * instance between tests (each Robolectric test has a fresh data folder, while the static instance
 * would keep the previous test's database open).
 */
public final class AppCoreTestSupport {
    private AppCoreTestSupport() {
    }

    /** Waits for the app's background tasks and runs what they posted to the main thread. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper once after a short wait for background work. */
    public static void idleOnce() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            return;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finds the first view under root (root included) of the given type that matches. */
    public static <V> V find(android.view.View root, Class<V> type, java.util.function.Predicate<V> match) {
        if (type.isInstance(root) && match.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = find(g.getChildAt(i), type, match);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Lays out a list so that its rows exist as child views. */
    public static void layout(android.view.View v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Picks the entry with the given ItemInfo id in a shown choice list dialog. */
    public static void choose(androidx.fragment.app.FragmentActivity activity, String tag, int id) {
        com.seldeno.app.dialog.base.BaseListDlgFragment dlg = (com.seldeno.app.dialog.base.BaseListDlgFragment)
                activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dlg == null) {
            throw new AssertionError("no dialog " + tag);
        }
        androidx.recyclerview.widget.RecyclerView items = dlg.requireView().findViewById(com.seldeno.app.R.id.lv);
        layout(items);
        com.seldeno.app.adapter.MainPopMenuAdapter adapter = (com.seldeno.app.adapter.MainPopMenuAdapter) items.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).id == id) {
                rowAt(items, i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no entry " + id + " in " + tag + " count=" + adapter.getItemCount() + " children=" + items.getChildCount() + " lm=" + items.getLayoutManager() + " h=" + items.getHeight());
    }

    /** The row view of an adapter position, scrolled into view. */
    public static android.view.View rowAt(androidx.recyclerview.widget.RecyclerView list, int position) {
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        android.view.View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("row " + position + " not laid out, count=" + list.getAdapter().getItemCount());
        }
        return row;
    }

    public static void resetDatabase() {
        try {
            Field f = KKDataBase.class.getDeclaredField("instance");
            f.setAccessible(true);
            KKDataBase db = (KKDataBase) f.get(null);
            if (db != null) {
                db.close();
            }
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
