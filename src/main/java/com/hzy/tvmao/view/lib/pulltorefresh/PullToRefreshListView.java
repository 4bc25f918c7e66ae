/*
 * Wraps a ListView in PullToRefreshBase and answers the base's two readiness checks. One check
 * asks whether the list sits at its top edge, so a downward pull may start. The other asks whether
 * it sits at its bottom edge, for an upward pull. createRefreshableView supplies the inner list,
 * and the public setters forward the adapter, listeners and empty view to it through
 * mRefreshableView.
 */
package com.hzy.tvmao.view.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its first row and loads more when pulled up at its
 * last row (as the mode allows).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        // Fixed, since this wrapper only holds a vertically scrolling list.
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        // The list gets its own id, so the id given in the layout stays this wrapper's.
        lv.setId(android.R.id.list);
        return lv;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mRefreshableView.setOnItemLongClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    public void setEmptyView(View emptyView) {
        mRefreshableView.setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // An empty list can always be pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // getFirstVisiblePosition is 0 when row 0 is shown. Its child must then also start at or
        // below the list's top: a top of -12 means part of the row is hidden, and the pull is
        // refused.
        if (mRefreshableView.getFirstVisiblePosition() <= 0) {
            View first = mRefreshableView.getChildAt(0);
            // With no child laid out yet, the pull is refused.
            if (first != null) {
                return first.getTop() >= 0;
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // With no adapter or no rows there is nothing to scroll, so an upward pull is allowed too.
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Index of the last row. The pull is allowed only when that row is visible and its bottom
        // lies within the list's height.
        int lastItemPosition = mRefreshableView.getCount() - 1;
        int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            // Children are indexed from the first visible row, so last visible position 27 with
            // first visible 20 is child 7.
            int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
            View last = mRefreshableView.getChildAt(childIndex);
            if (last != null) {
                return last.getBottom() <= mRefreshableView.getHeight();
            }
        }
        return false;
    }
}
