/*
 * Dispatches holder creation and binding by view type to the OnGetViewListener instances
 * registered with put.
 */
package com.seldeno.app.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyMixRecyclerAdapter<Bean, Holder extends ViewHolder>
        extends MyRecyclerAdapter<Bean, Holder> {

    private SparseArray<OnGetViewListener<Bean, Holder>> getViewListeners = new SparseArray<>();

    public MyMixRecyclerAdapter() {
    }

    public MyMixRecyclerAdapter(List<Bean> list) {
        super(list);
    }

    public MyMixRecyclerAdapter(List<Bean> list, LayoutInflater inflater) {
        super(list, inflater);
    }

    @Override
    public Holder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // A view type with no registered listener makes get return null at this point.
        return getViewListeners.get(viewType).onCreateViewHolder2(parent, viewType);
    }

    public final void put(OnGetViewListener<Bean, Holder> getViewListener) {
        // Keys are assigned in registration order as 0, 1, 2 and so on, so the second listener
        // handles view type 1. getItemViewType must return values that match this order.
        getViewListeners.put(getViewListeners.size(), getViewListener);
    }

    @Override
    public void setViewData(ViewGroup parent, View itemView, Bean bean, Holder holder, int position) {
        getViewListeners.get(getItemViewType(position))
                .setViewData(parent, itemView, bean, holder, position);
    }
}
