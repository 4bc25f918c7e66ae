package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The platform SlidingDrawer (android:handle and android:content name its two children) whose
 * scroll listener is also told just before a drag starts and in which direction the handle moves.
 * OnDrawerOpenListener and OnDrawerCloseListener are the platform's.
 */
public class SlidingDrawer extends android.widget.SlidingDrawer {

    private OnDrawerScrollListener scrollListener;
    private boolean vertical = true;
    private float lastPos;

    public SlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // android:orientation, 0 = horizontal, 1 = vertical (the default).
            vertical = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation",
                    ORIENTATION_VERTICAL) == ORIENTATION_VERTICAL;
        }
    }

    public void setOnDrawerScrollListener(final OnDrawerScrollListener listener) {
        this.scrollListener = listener;
        if (listener == null) {
            super.setOnDrawerScrollListener(null);
            return;
        }
        super.setOnDrawerScrollListener(new android.widget.SlidingDrawer.OnDrawerScrollListener() {
            @Override
            public void onScrollStarted() {
                listener.onPreScrollStarted();
                listener.onScrollStarted();
            }

            @Override
            public void onScrollEnded() {
                listener.onScrollEnded();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pos = vertical ? event.getY() : event.getX();
        if (event.getAction() == MotionEvent.ACTION_MOVE && scrollListener != null && isMoving() && pos != lastPos) {
            // The handle moves towards the open side (left or up) when the position decreases.
            scrollListener.onScroll(pos < lastPos);
        }
        lastPos = pos;
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        lastPos = vertical ? event.getY() : event.getX();
        return super.onInterceptTouchEvent(event);
    }

    public interface OnDrawerScrollListener {
        /**
         * Called first when a drag or an animation of the drawer starts.
         */
        void onPreScrollStarted();

        void onScrollStarted();

        /**
         * Called while the handle is dragged; left is true when it moves towards the open side.
         */
        void onScroll(boolean left);

        void onScrollEnded();
    }
}
