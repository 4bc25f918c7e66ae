/*
 * Binds feedback records into list rows that show the device title, time, status and feedback id.
 * The status code sets the label text, its colour and whether an action button appears. A long
 * press on a row copies the feedback id to the clipboard.
 */
package com.seldeno.app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.FeedbackList;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ui.KKNavigator;

public class FeedbackListAdapter extends MyRecyclerBaseAdapter2<FeedbackList.Feedback> {

	@Override
	public void setViewData(final ViewGroup recyclerView, final View convertView, final FeedbackList.Feedback fb,
			final SparseViewHolder holder, int position) {
		// The title is the brand name followed directly by the type name looked up from the did;
		// when that lookup is empty, the record's own type name is used instead.
		final String deviceName = ConstsDeviceType.getName(fb.getDid());
		holder.getTextView(R.id.device_name).setText(fb.getBrandName() + (TextUtils.isEmpty(deviceName) ?
				fb.getDeviceTypeName() : deviceName));
		holder.getTextView(R.id.time).setText(fb.getTime());
		final TextView statusText = holder.getTextView(R.id.status);
		TextView resetButton = holder.getTextView(R.id.reset_button);

		Resources resources = convertView.getResources();

		// Status codes: 0 is pending and 10 is processed with its solve date, both green with no
		// button; 30 is resolved in green with a detail button; 20 is unresolved in red with a
		// retest button; 31 is red with no button. Any other code changes neither the status text
		// nor the button.
		switch (fb.getStatus()) {
		case 0:
			statusText.setText(R.string.fb_pending);
			statusText.setTextColor(resources.getColor(R.color.green_txt));
			resetButton.setVisibility(View.INVISIBLE);
			break;
		case 10:
			statusText.setText(
					StringUtil.format(resources, R.string.processed_xx, fb.getSolveDate()));
			statusText.setTextColor(resources.getColor(R.color.green_txt));
			resetButton.setVisibility(View.INVISIBLE);
			break;
		case 30:
			statusText.setText(R.string.feedback_resolved);
			statusText.setTextColor(resources.getColor(R.color.green_txt));
			resetButton.setVisibility(View.VISIBLE);
			resetButton.setText(R.string.view_detail);
			resetButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the help screen; no data from the record is passed.
					KKNavigator.goForHelp2(v.getContext());
				}
			});
			break;
		case 20:
			statusText.setText(R.string.issue_remains);
			statusText.setTextColor(resources.getColor(R.color.red_txt));
			resetButton.setVisibility(View.VISIBLE);
			resetButton.setText(R.string.retest);
			resetButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts a retest on the same device type, brand and rids as the feedback.
					RemoteActivity.testStarter(v.getContext(), DType.from(fb.getDid()),
							0, fb.getBrandName(), fb.getRids(), 100, 1)
							.start();
				}
			});
			break;
		case 31:
			statusText.setText(R.string.active);
			statusText.setTextColor(resources.getColor(R.color.red_txt));
			resetButton.setVisibility(View.INVISIBLE);
		}

		holder.getTextView(R.id.feedback_id).setText(StringUtil.format(resources, R.string.feedback_id_x, fb.getId()));
		// Set again on every bind so the listener captures the record now in this row.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ClipboardManager manager = (ClipboardManager) v.getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the id as plain text under the clip label kklog.
				manager.setPrimaryClip(ClipData.newPlainText("kklog", fb.getId()));
				TipsUtil.toast("ID已拷贝");
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.feedback_list_item;
	}
}
