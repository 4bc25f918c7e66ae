package com.hzy.tvmao.view.lib.pulltorefresh;

/**
 * Turns an overscroll of the refreshable view (past its top or bottom, by touch) into a pull of the
 * PullToRefreshBase, so a fling that overshoots also shows the header or footer.
 */
final class OverscrollHelper {

    private OverscrollHelper() {
    }

    static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                             int scrollRange, boolean isTouchEvent) {
        boolean vertical = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL;
        int delta = vertical ? deltaY : deltaX;
        int scroll = vertical ? scrollY : scrollX;
        // Only the overscroll of a release (not of a drag, which the base handles) is shown.
        if (isTouchEvent || !view.isPullToRefreshEnabled() || view.isRefreshing()) {
            return;
        }
        int newScroll = scroll + delta;
        if (newScroll < 0 && view.getMode().showHeaderLoadingLayout()) {
            view.bounce(newScroll);
        } else if (newScroll > scrollRange && view.getMode().showFooterLoadingLayout()) {
            view.bounce(newScroll - scrollRange);
        }
    }
}
