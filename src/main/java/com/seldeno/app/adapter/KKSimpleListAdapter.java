/*
 * Generic single-text list: each row inflates item_mycmd itself and shows the string that
 * getString returns for its item, which by default is the item's toString; subclasses change the
 * label by overriding getString, which also receives the row position.
 */
package com.seldeno.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;

public class KKSimpleListAdapter<T> extends MyRecyclerBaseAdapter2<T> {

	@Override
	public SparseViewHolder onCreateViewHolder2(ViewGroup recyclerView, int viewType) {
		return new SparseViewHolder(inflate(R.layout.item_mycmd, recyclerView));
	}

	@Override
	public void setViewData(final ViewGroup recyclerView, final View convertView, final T item,
							final SparseViewHolder holder, final int position) {
		super.setViewData(recyclerView, convertView, item, holder, position);
		holder.setText(R.id.item, getString(item, position));
	}

	public String getString(T t, int position) {
		return t.toString();
	}
}
