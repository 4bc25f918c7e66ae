/*
 * Adapts any ViewHolderBase to RecyclerView by pairing it with the row view that RecyclerView
 * recycles.
 */
package com.hzy.tvmao.view.adapter.a;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class RecyclerItemHolder extends RecyclerView.ViewHolder {
    public ViewHolderBase holder;

    public RecyclerItemHolder(ViewHolderBase holder, View itemView) {
        super(itemView);
        this.holder = holder;
    }
}
