/*
 * A ScrollView that stops intercepting a drag once its summed horizontal travel is greater than
 * its vertical travel, leaving such moves to child views. It also forwards every scroll change to
 * an optional listener. Distances are reset on each touch-down and added up over the following
 * move events, so the choice depends on the whole gesture so far and not only on the latest step.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that lets nested horizontal scrolling take the touch events
 *  
 */
public class ScrollViewEx extends ScrollView {

    public interface ScrollViewListener {

        void onScrollChanged(ScrollViewEx scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener = null;
    // Accumulated touch distances and last touch position
    private float xDistance, yDistance, xLast, yLast;

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx(Context context) {
        super(context);
    }

    public int getScrollTotalHeight() {
        return super.computeVerticalScrollRange();
    }

    /** 
     * Check whether the scrollview scroll to the bottom 
     * @param distance: scroll offset
     */
    public boolean isScrolledToEnd(int distance) {
        // Example: with a height of 800 and a content range of 2000, any offset of 1200 or more
        // counts as the end.
        return (distance + getHeight()) >= getScrollTotalHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

    	// Do not intercept mostly horizontal moves
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            xDistance = yDistance = 0f;
            xLast = ev.getX();
            yLast = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float curX = ev.getX();
            final float curY = ev.getY();

            // Absolute values are summed, so a back-and-forth horizontal wiggle still adds to
            // horizontal travel.
            xDistance += Math.abs(curX - xLast);
            yDistance += Math.abs(curY - yLast);
            xLast = curX;
            yLast = curY;

            // Ties, including no movement at all, fall through to the ScrollView's own
            // interception logic.
            if (xDistance > yDistance) {
                return false;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, only the normal ScrollView behaviour runs.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * @param scrollViewListener the scrollViewListener to set
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
