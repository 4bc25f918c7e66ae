/*
 * Lists Android MenuItems, showing each item's title in a one-text row.
 */
package com.seldeno.app.adapter;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.adapter.base.ViewHolder;

public class MenuItemAdapter extends MyRecyclerBaseAdapter2<MenuItem> {

	public static class MenuItemViewHolder extends ViewHolder {
		public MenuItemViewHolder(View rootView) {
			super(rootView);
		}
	}

	@Override
	public void setViewData(final ViewGroup recyclerView, final View convertView, final MenuItem item,
							final SparseViewHolder holder, int position) {
		super.setViewData(recyclerView, convertView, item, holder, position);
		// getTitle returns a CharSequence, and setText keeps any styling it carries.
		holder.getTextView(R.id.item).setText(item.getTitle());

	}

	@Override
	public int getLayoutId() {
		// This layout must contain a TextView with id item.
		return R.layout.adapter_menu_item;
	}
}
