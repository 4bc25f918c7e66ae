/*
 * Keeps the item list behind a RecyclerView adapter and calls the adapter's notifyDataSetChanged
 * after clear, addAll and refresh, but not after setList.
 */
package com.seldeno.app.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterHelper<T> {

    private List<T> list;
    private LayoutInflater inflater;
    private RecyclerView.Adapter adapter;

    public AdapterHelper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
        adapter.notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (data == null) {
            return;
        }
        // The first non-null list passed in is kept by reference, so later addAll and clear calls
        // also change the caller's list.
        if (list == null) {
            list = data;
        } else {
            list.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        // Returns null only when no list is set; an out-of-range position still throws from
        // List.get.
        return list == null ? null : list.get(position);
    }

    public List<T> getList() {
        return list;
    }

    public View inflate(int res, ViewGroup parent) {
        // The inflater is taken from the first parent's context and reused for every later call.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return inflater.inflate(res, parent, false);
    }

    public void refresh(List<T> list) {
        setList(list);
        adapter.notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
