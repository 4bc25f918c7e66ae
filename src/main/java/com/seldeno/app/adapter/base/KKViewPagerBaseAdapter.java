/*
 * Supplies ViewPager pages as plain views that are built once per position and cached in a
 * SparseArray until the pager destroys that position. The page count comes from the list, or from
 * setCount when no list is set. Views are created and filled through the overridable onCreateView
 * and onSetView hooks, which by default delegate to an optional listener.
 */
package com.seldeno.app.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class KKViewPagerBaseAdapter<T> extends PagerAdapter {
    private List<T> list;
    private SparseArray<View> viewList = new SparseArray<View>();
    /**
     * Position of the previously instantiated page, or -1 before the first one. For example,
     * instantiating 0 and then 1 passes -1 and then 0 to onSetView.
     */
    private int lastPosition = -1;
    private int count;

    public static interface OnViewCreateListener<T> {
        public abstract View onCreateView(ViewGroup container, T t, int position);

        public abstract void onSetView(ViewGroup container, View v, T t, int position, int lastPosition);
    }

    OnViewCreateListener<T> onViewCreateListener;

    public KKViewPagerBaseAdapter() {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Also drops the cached view, so a destroyed position gets a new view from onCreateView
        // the next time it is shown.
        container.removeView(viewList.get(position));
        viewList.remove(position);

    }

    @Override
    public int getCount() {
        return list == null ? count : list.size();
    }

    public T getItem(int position) {
        return list == null ? null : list.get(position);
    }

    public List<T> getList() {
        return list;
    }

    public View getViewAt(int position) {
        return viewList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = viewList.get(position);
        // The item is null when the position is at or past the count, and also whenever no list is
        // set.
        T t = position < getCount() ? getItem(position) : null;
        if (v == null) {
            v = onCreateView(container, t, position);
            viewList.put(position, v);
        }
        onSetView(container, v, t, position, lastPosition);
        lastPosition = position;
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity check is enough because instantiateItem returns the page view itself.
        return view == o;
    }

    public View onCreateView(ViewGroup container, T t, int position) {
        if (onViewCreateListener != null) {
            return onViewCreateListener.onCreateView(container, t, position);
        }
        return null;
    }

    public void onSetView(ViewGroup container, View v, T t, int position, int lastPosition) {
        if (onViewCreateListener != null) {
            onViewCreateListener.onSetView(container, v, t, position, lastPosition);
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setOnViewCreateListener(OnViewCreateListener<T> onViewCreateListener) {
        this.onViewCreateListener = onViewCreateListener;
    }
}
