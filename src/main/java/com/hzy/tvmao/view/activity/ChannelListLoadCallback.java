/*
 * Receives the result of a channel-list load: on success it stores and sorts the returned channels
 * on ChannelListCreateActivity, adds them to its adapter and scrolls to the adapter's selected
 * row.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

import java.util.Collections;
import java.util.List;

class ChannelListLoadCallback implements BaseTask.ResultCallback {

	final ChannelListCreateActivity activity;

	ChannelListLoadCallback(ChannelListCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ModelBean result) {
		// Progress is hidden for every result, including failures, which leave the list as it was.
		activity.hideProgress();
		if (result.isOk()) {
			activity.channels = (List) result.getData();
			// Sorting in place happens before addAll, so the adapter receives the channels in
			// their natural order.
			Collections.sort(activity.channels);
			activity.adapter.addAll(activity.channels);
			activity.channelListView.setSelection(activity.adapter.getSelectedPosition());
		}
	}
}
