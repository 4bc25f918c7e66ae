package com.hzy.tvmao.utils.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list whose items stand in one row (HORIZONTAL) or one column (VERTICAL) and scroll with the
 * finger, flinging as well. Every item of the adapter is laid out one after the other; a tap
 * presses the item and, after the pressed state has shown, reports the click through
 * OnItemClickListener (the click is dropped when the data changed meanwhile).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    /**
     * Reports the pending item click.
     */
    class PerformClick implements Runnable {
        final View child;
        final int position;

        PerformClick(View child, int position) {
            this.child = child;
            this.position = position;
        }

        @Override
        public void run() {
            if (adapter != null && position < adapter.getCount()) {
                performItemClick(child, position, adapter.getItemId(position));
            }
        }
    }

    private ListAdapter adapter;
    private Orientation orientation = Orientation.HORIZONTAL;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /** Scroll offset along the list, in pixels. */
    private int offset;
    /** Length of all items along the list. */
    private int contentLength;
    /** -1 when no tap is pending, else the position being pressed. */
    int touchMode = -1;
    /** Set when the adapter data changed; cleared at the next layout. */
    boolean dataChanged;
    /** The pending task that ends the pressed state and clicks. */
    Runnable touchModeReset;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            offset = 0;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setClickable(true);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        offset = 0;
        requestLayout();
    }

    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private boolean horizontal() {
        return orientation == Orientation.HORIZONTAL;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeAllViewsInLayout();
        dataChanged = false;
        if (adapter == null) {
            contentLength = 0;
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int pos = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, params, true);
            int widthSpec, heightSpec;
            if (horizontal()) {
                widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED);
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);
            }
            child.measure(widthSpec, heightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (horizontal()) {
                child.layout(pos - offset, 0, pos - offset + w, h);
                pos += w;
            } else {
                child.layout(0, pos - offset, w, pos - offset + h);
                pos += h;
            }
        }
        contentLength = pos;
        int max = maxOffset();
        if (offset > max) {
            offset = max;
            requestLayout();
        }
    }

    private int maxOffset() {
        int visible = horizontal() ? getWidth() : getHeight();
        return Math.max(0, contentLength - visible);
    }

    private void scrollTo(int newOffset) {
        newOffset = Math.max(0, Math.min(newOffset, maxOffset()));
        int delta = offset - newOffset;
        if (delta == 0) {
            return;
        }
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            if (horizontal()) {
                getChildAt(i).offsetLeftAndRight(delta);
            } else {
                getChildAt(i).offsetTopAndBottom(delta);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(horizontal() ? scroller.getCurrX() : scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private int childAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            getParent().requestDisallowInterceptTouchEvent(true);
            scrollTo(offset + (int) (horizontal() ? distanceX : distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (horizontal()) {
                scroller.fling(offset, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
            } else {
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
            }
            postInvalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int index = childAt(e.getX(), e.getY());
            if (index < 0 || touchModeReset != null) {
                return false;
            }
            View child = getChildAt(index);
            touchMode = index;
            setPressed(true);
            child.setPressed(true);
            touchModeReset = new PressResetTask(HorizontalListView.this, child, new PerformClick(child, index));
            postDelayed(touchModeReset, ViewConfiguration.getPressedStateDuration());
            return true;
        }
    }
}
