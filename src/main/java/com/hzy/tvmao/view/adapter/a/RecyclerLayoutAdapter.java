/*
 * Layout-based RecyclerListAdapter. Creation and binding go first to the delegate returned by
 * getListener; without one, it falls back to inflating getLayoutId into a SparseViewHolder.
 */
package com.hzy.tvmao.view.adapter.a;

import android.view.View;
import android.view.ViewGroup;

/**
 * 继承自RecyclerListAdapter，配合SparseViewHolder一起使用
 * 实现了接口的前两个方法，同时留getLayoutId()给子类实现，减少子类代码
 */
public class RecyclerLayoutAdapter<Bean> extends RecyclerListAdapter<Bean, SparseViewHolder> {

    @Override
    public SparseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (getListener() != null) {
            return getListener().createHolder(parent, viewType);
        }
        // With no delegate, a layout id of -1 makes this return null instead of a holder.
        if (-1 != getLayoutId()) {
            View view = inflate(getLayoutId(), parent);
            return new SparseViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Must be overridden whenever no delegate is set, because the base body throws.
     */
    public int getLayoutId() {
        throw null;
    }

    @Override
    public void bindItem(ViewGroup parent, View view, Bean itemAt, SparseViewHolder holder,
                         int position) {
        // Without a delegate, binding does nothing.
        if (getListener() != null) {
            getListener().bindItem(parent, view, itemAt, holder, position);
        }
    }
}
