/*
 * Backs a RecyclerView with a list of beans. onCreateViewHolder asks createHolder for a typed
 * holder and wraps it, together with its root view, in a RecyclerItemHolder. onBindViewHolder
 * unwraps that holder and passes it, with the bean at that position, to bindItem. Subclasses
 * override both ItemViewDelegate methods, and the inflater is created lazily from the first parent
 * seen.
 */
package com.hzy.tvmao.view.adapter.a;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现了ItemViewDelegate接口让子类实现创建ViewHolder的工作，完成了通常的数据绑定
 */

public class RecyclerListAdapter<Bean, Holder extends ViewHolderBase>
        extends RecyclerView.Adapter<RecyclerItemHolder>
        implements ItemViewDelegate<Bean, Holder> {

    List<Bean> items;
    private ItemViewDelegate<Bean, Holder> listener;
    LayoutInflater inflater;

    public RecyclerListAdapter() {
        this(new ArrayList<Bean>());
    }

    public RecyclerListAdapter(List<Bean> items) {
        this(items, null);
    }


    public RecyclerListAdapter(List<Bean> items, LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
    }

    protected Bean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addAll(List<? extends Bean> items) {
        if (items == null) {
            return;
        }
        // Appends to the same list the adapter reads, then redraws everything; a null argument is
        // ignored and sends no notification.
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public final RecyclerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = createHolder(parent, viewType);
        // The holder's rootView becomes the RecyclerView item view, so createHolder must return a
        // holder built around a non-null view.
        return new RecyclerItemHolder(holder, holder.rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerItemHolder holderItem, int position) {
        // The parent is passed as null here, so bindItem must not rely on it; the unchecked cast
        // assumes the holder came from createHolder.
        bindItem(null, holderItem.itemView, getItemAt(position),
                (Holder) holderItem.holder, position);
    }

    public final View inflate(int resource, ViewGroup parent, boolean attachToRoot) {
        // The first call fixes the inflater to that parent's context, and later parents reuse it.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return inflater.inflate(resource, parent, attachToRoot);
    }

    public final View inflate(int resource, ViewGroup parent) {
        return inflate(resource, parent, false);
    }

    //给子类用，创建Holder
    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        throw null;
    }


    @Override
    public void bindItem(ViewGroup parent, View view, Bean itemAt, Holder holder, int position) {
        throw null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items shift.
        return position;
    }

    public ItemViewDelegate<Bean, Holder> getListener() {
        return listener;
    }
}
