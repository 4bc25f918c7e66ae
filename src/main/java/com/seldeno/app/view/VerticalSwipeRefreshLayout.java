/*
 * A SwipeRefreshLayout that gives up a gesture once it becomes mostly horizontal, so children that
 * scroll sideways get the touch events in place of the pull-to-refresh. The state is recorded on
 * DOWN, checked on MOVE, and cleared on UP or CANCEL.
 */
package com.seldeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float startY;
    private float startX;
    private boolean mIsVpDragger;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system touch slop, scaled for density, is the movement that counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                // Each new gesture starts undecided.
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    // Once a gesture is judged horizontal, every later MOVE in it skips the
                    // parent's intercept logic.
                    return false;
                }
                float endY = event.getY();
                float distanceX = Math.abs(event.getX() - startX);
                float distanceY = Math.abs(endY - startY);

                // Both checks must hold; with slop 8, moves of dx 30 and dy 10 are taken as
                // horizontal, while dx 30 and dy 40 go on to the parent.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
