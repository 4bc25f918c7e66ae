/*
 * Supplies shared plumbing for simple list adapters. A List of items sets the row count, and
 * getView reuses or inflates a row from the subclass's layout id before passing it to the
 * subclass's bindView. A subclass supplies only the layout and the binding, and setItems swaps the
 * list and redraws.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hzy.tvmao.utils.ui.ViewUtils;

import java.util.List;

public abstract class BaseContextAdapter<T> extends BaseAdapter {
    protected List<T> items;
    private Context context;

    public BaseContextAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        // Before setItems is called, or after it is given null, the list counts as zero rows
        // instead of failing.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled row comes back with its old contents, so
        // bindView must set every field it uses.
        if (null == convertView) {
            convertView = ViewUtils.inflateInGroup(getLayoutId(), parent);
        }

        bindView(convertView, position);
        return convertView;
    }

    public abstract int getLayoutId();

    public abstract void bindView(View view, int position);

    public void setItems(List<T> items) {
        // The list is kept by reference, not copied, so later changes to it show after the next
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public <T extends View> T findView(View view, int id) {
        return ViewUtils.findViewCached(view, id);
    }
}
