/*
 * Lets a RecyclerView.Adapter feed a ListView-style BaseAdapter. Count, ids and view types are
 * read from the wrapped adapter, and getView creates and binds that adapter's ViewHolders. Items
 * come from an OnGetItemListener, which can be set directly, built from a list by setList, or
 * taken from the wrapped adapter itself when it implements that interface. setRecyclerAdapter must
 * run before the adapter is queried.
 */
package com.seldeno.app.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class L2RAdapter extends BaseAdapter {
    public interface OnGetItemListener {
        public Object getItem(int position);
    }

    private RecyclerView.Adapter recyclerAdapter;
    private OnGetItemListener onGetItemListener;

    @Override
    public int getCount() {
        return getRecyclerAdapter().getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return onGetItemListener != null ?
                onGetItemListener.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return getRecyclerAdapter().getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getRecyclerAdapter().getItemViewType(position);
    }

    public RecyclerView.Adapter getRecyclerAdapter() {
        return recyclerAdapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecyclerView.ViewHolder vh;
        int type = getItemViewType(position);
        // A new holder is created when no view is recycled or the recycled view is of another
        // type; matching recycled views are rebound through the holder stored in their tag.
        if (convertView == null
                || ((RecyclerView.ViewHolder) convertView.getTag()).getItemViewType() != type) {
            // createViewHolder records the view type in the holder, which is what the type check
            // above reads when a view is later recycled.
            vh = getRecyclerAdapter().createViewHolder(parent, type);
            convertView = vh.itemView;
            convertView.setTag(vh);
        } else {
            vh = (RecyclerView.ViewHolder) convertView.getTag();
        }
        getRecyclerAdapter().onBindViewHolder(vh, position);
        return convertView;
    }

    /**
     * Replaces any earlier item source. The list is read each time an item is requested, so later
     * changes to the list are visible.
     */
    public L2RAdapter setList(final List list) {
        setOnGetItemListener(new OnGetItemListener() {
            @Override
            public Object getItem(int position) {
                return list.get(position);
            }
        });
        return this;
    }

    public L2RAdapter setOnGetItemListener(OnGetItemListener onGetItemListener) {
        this.onGetItemListener = onGetItemListener;
        return this;
    }

    /**
     * An adapter that implements OnGetItemListener overwrites any item source set earlier, so call
     * setList or setOnGetItemListener after this to keep a different one.
     */
    public void setRecyclerAdapter(RecyclerView.Adapter recyclerAdapter) {
        this.recyclerAdapter = recyclerAdapter;
        if(recyclerAdapter instanceof OnGetItemListener) {
            setOnGetItemListener((OnGetItemListener) recyclerAdapter);
        }
    }
}
