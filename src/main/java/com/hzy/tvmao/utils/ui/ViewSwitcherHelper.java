/*
 * Moves a two-child ViewSwitcher between child 0 and child 1 without wrapping around.
 */
package com.hzy.tvmao.utils.ui;

import android.widget.ViewSwitcher;

/**
 * 在ViewSwitcher的两个子视图之间切换。
 */
public class ViewSwitcherHelper {

    private ViewSwitcher switcher;

    public ViewSwitcherHelper(ViewSwitcher switcher) {
        this.switcher = switcher;
        // flip to the next child and back once
        switcher.showNext();
        switcher.showPrevious();
    }

    public void showNextPage() {
        // Each method acts only from the matching index, so repeated calls never cycle back.
        if (switcher.getDisplayedChild() == 0) {
            switcher.showNext();
        }
    }

    public void showPreviousPage() {
        if (switcher.getDisplayedChild() == 1) {
            switcher.showPrevious();
        }
    }
}
