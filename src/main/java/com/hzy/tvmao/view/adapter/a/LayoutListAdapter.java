/*
 * Specialises SimpleListAdapter for rows inflated from a single layout id and wrapped in a
 * SparseViewHolder, so subclasses only supply getLayoutId and bindItem.
 */
package com.hzy.tvmao.view.adapter.a;

import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutListAdapter<Bean> extends SimpleListAdapter<Bean, SparseViewHolder> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Super creates or reuses the row and has already run bindItem when reset is called, so
        // reset runs after every bind.
        View newView = super.getView(position, convertView, parent);
        SparseViewHolder holder = getHolder(newView);
        holder.reset();
        return newView;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // A layout id of -1 yields no view.
        return (-1 != getLayoutId()) ? inflate(getLayoutId(), parent) : null;
    }

    /**
     * 获取Item布局ID
     */
    public abstract int getLayoutId();

    /**
     * 创建ViewHolder
     */
    @Override
    public SparseViewHolder createHolder(ViewGroup parent, View convertView, int position) {
        return new SparseViewHolder(convertView);
    }

    @Override
    public abstract void bindItem(ViewGroup parent, View convertView, Bean item,
                                  SparseViewHolder holder, int position);

}
