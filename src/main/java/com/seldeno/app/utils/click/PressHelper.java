/*
 * Tracks which single adapter position is shown as pressed and asks the adapter to rebind that row
 * whenever the state changes. Binding code can then query isPressed to choose a background. The
 * adapter is held weakly, so the helper does not keep it alive.
 */
package com.seldeno.app.utils.click;

import android.widget.TextView;

import com.seldeno.app.adapter.base.MyRecyclerAdapter;

import java.lang.ref.WeakReference;

public class PressHelper {

    /**
     * -1 means no item is pressed; only one position can be pressed at a time.
     */
    private int pressedIndex = -1;
    private WeakReference<MyRecyclerAdapter> ref;

    public PressHelper(MyRecyclerAdapter adapter) {
        ref = new WeakReference<>(adapter);
    }

    public void setBackgroundResource(TextView v, int topNormal, int topPressed, int disable, int normal) {
        v.setBackgroundResource(normal);
    }

    public boolean isPressed(int distributeKey) {
        return pressedIndex == distributeKey;
    }

    public void press(boolean isPressed, int index) {
        // Releasing always resets to -1, whatever index was pressed before.
        pressedIndex = isPressed ? index : -1;
        // If the adapter has been collected, only the stored index changes and no row is redrawn.
        MyRecyclerAdapter adapter = ref.get();
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }
    }

    public void setAdapter(MyRecyclerAdapter adapter) {
        if (ref != null) {
            ref.clear();
        }
        this.ref = new WeakReference<>(adapter);
    }
}
