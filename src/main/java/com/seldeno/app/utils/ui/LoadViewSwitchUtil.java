/*
 * Toggles a two-child ViewSwitcher between a loading view at child 0 and an empty view at child 1,
 * switching only when the other child is showing.
 */
package com.seldeno.app.utils.ui;

import android.widget.ViewSwitcher;

public class LoadViewSwitchUtil {
    private ViewSwitcher viewSwtich;

    public LoadViewSwitchUtil(ViewSwitcher viewswtich) {
        this.viewSwtich = viewswtich;
        // Stepping forward and then back leaves child 0 shown at construction.
        viewswtich.showNext();
        viewSwtich.showPrevious();
    }

    public void showLoadView() {
        if (viewSwtich.getDisplayedChild() == 1) {
            viewSwtich.showPrevious();
        }
    }

    public void showEmptyView() {
        if (viewSwtich.getDisplayedChild() == 0) {
            viewSwtich.showNext();
        }
    }
}
