/*
 * Spinner or list adapter that shows one text per item in a fixed layout. The text comes from
 * getLabel, which subclasses override; by default it is the item's toString.
 */
package com.hzy.tvmao.view.adapter.b;

import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.view.adapter.a.LayoutListAdapter;
import com.hzy.tvmao.view.adapter.a.SparseViewHolder;
import com.seldeno.app.R;

public class TextSpinnerAdapter<T> extends LayoutListAdapter<T> {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_common_spinner;
    }

    @Override
    public void bindItem(ViewGroup parent, View convertView, T item, SparseViewHolder holder,
                         int position) {
        holder.setText(R.id.tv_text, getLabel(item));
    }

    protected String getLabel(T item) {
        return item.toString();
    }

}
