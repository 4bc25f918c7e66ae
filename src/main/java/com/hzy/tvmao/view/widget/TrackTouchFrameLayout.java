/*
 * A FrameLayout that keeps the latest event passed to onInterceptTouchEvent so other code can read
 * it through getMotionEvent. Interception itself is left to FrameLayout.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TrackTouchFrameLayout extends FrameLayout {

    public TrackTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionEvent mMotionEvent;

    /**
     * @return the mMotionEvent
     */
    public MotionEvent getMotionEvent() {
        return mMotionEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The same event object that was passed in is stored; no copy is made.
        mMotionEvent = ev;
        return super.onInterceptTouchEvent(ev);
    }
}
