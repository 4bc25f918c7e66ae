/*
 * Bridges RecyclerView's holder and this package's ViewHolder, and keeps a weak reference to the
 * parent, which MyRecyclerAdapter sets when it creates the holder.
 */
package com.seldeno.app.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
	public  ViewHolder holder;
	public WeakReference<ViewGroup> parent;
	public RecyclerViewHolder(View itemView) {
		super(itemView);
		holder=new SparseViewHolder(itemView);
	}

	public RecyclerViewHolder(ViewHolder holder,View itemView) {
		super(itemView);
		this.holder=holder;
	}
}
