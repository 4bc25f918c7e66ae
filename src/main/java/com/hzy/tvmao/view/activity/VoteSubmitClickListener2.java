/*
 * Builds the selection string for a vote and posts it with the vote id through the activity's vote
 * API, with the activity as the receiver. Single-choice votes send the first checked item's id,
 * and multi-choice votes send all checked ids joined by commas.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.ui.VoteItemView;

class VoteSubmitClickListener2 implements View.OnClickListener {

	final VoteDetailActivity activity;

	VoteSubmitClickListener2(VoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without loaded vote data the click does nothing.
		if (activity.voteData == null) {
			return;
		}
		String selectItem = "";
		// With nothing checked, selectItem stays empty and the vote is still posted.
		if (!activity.voteData.multOption) {
			for (VoteItemView view : activity.itemViews) {
				if (view.isChecked()) {
					selectItem += view.getVoteItem().id;
					break;
				}
			}
		} else {
			StringBuilder sb = new StringBuilder();
			for (VoteItemView view : activity.itemViews) {
				if (view.isChecked()) {
					sb.append(view.getVoteItem().id);
					sb.append(",");
				}
			}
			if (sb.length() > 0) {
				// Drops the trailing comma: ids 3 and 7 build "3,7," and send "3,7".
				selectItem = sb.substring(0, sb.length() - 1);
				Logger.logError("multOptions selected : " + selectItem);
			}
		}
		AnalyticsUtils.logEvent(EventKeys.tvDtVt);
		activity.voteApi.postVoteToService(activity.voteData.id, selectItem, activity);
	}
}
