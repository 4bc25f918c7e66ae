/*
 * Lists permissions or settings the app needs. Each Info pairs a string resource with a
 * CheckListener that reports whether the entry is enabled and opens the place to enable it. Rows
 * show the current state, and isAllGranted reports whether every entry is enabled.
 */
package com.seldeno.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;

import java.util.List;

public class PermisstionListAdapter extends MyRecyclerBaseAdapter2<PermisstionListAdapter.Info> {

	public interface CheckListener {
		boolean isOpened(Context context);

		void gotoOpen(Context context);
	}

	public static class Info {
		/**
		 * String resource id for the row label, not literal text.
		 */
		public final int text;
		public final CheckListener listener;

		public Info(int text, CheckListener listener) {
			this.text = text;
			this.listener = listener;
		}
	}

	/**
	 * Stops at the first entry whose listener reports not opened. A null list gives false, but an
	 * empty list gives true because the loop never runs.
	 */
	public boolean isAllGranted(Context context) {
		List<Info> infos = getList();
		if (infos == null) {
			return false;
		}
		for (Info info : infos) {
			if (!info.listener.isOpened(context)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void setViewData(final ViewGroup recyclerView, final View convertView, final Info info,
							final SparseViewHolder holder, int position) {
		super.setViewData(recyclerView, convertView, info, holder, position);
		holder.getTextView(R.id.wifi_name).setText(info.text);
		// The state is read at bind time, so after the user returns from settings a row changes
		// only when it is rebound.
		boolean open = info.listener.isOpened(convertView.getContext());
		TextView textView = holder.getTextView(R.id.status);
		if (open) {
			textView.setText(R.string.opened);
			// Opaque green when opened, opaque red otherwise.
			textView.setTextColor(0XFF00FF00);
		} else {
			textView.setText(R.string.app_question_gotopermision);
			textView.setTextColor(0XFFFF0000);
		}

		// Tapping the status calls gotoOpen even when the entry is already opened.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				info.listener.gotoOpen(v.getContext());
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.wifi_list_item;
	}

}
