/*
 * Ends a press on a HorizontalListView item: it sets the list's touch mode to -1, clears the
 * pressed state of the list and the item, runs the click callback only if the list's data has not
 * changed, and then drops the list's touchModeReset reference.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;

class PressResetTask implements Runnable {
    final HorizontalListView listView;
    final View pressedView;
    final HorizontalListView.PerformClick callback;

    PressResetTask(HorizontalListView listView, View pressedView, HorizontalListView.PerformClick callback) {
        this.listView = listView;
        this.pressedView = pressedView;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.listView.touchMode = -1;
        this.listView.setPressed(false);
        this.pressedView.setPressed(false);
        if (!this.listView.dataChanged) this.callback.run();
        this.listView.touchModeReset = null;
    }
}
