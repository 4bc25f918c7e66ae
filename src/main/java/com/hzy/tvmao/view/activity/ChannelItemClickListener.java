package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;

/**
 * The listener is created per row with a fixed position. On click it opens the EPG screen for the
 * channel at that position, or shows a no-data toast if that entry is null.
 */
class ChannelItemClickListener implements View.OnClickListener {

	final ChannelListActivity.ChannelListAdapter holder;
	final int position;

	ChannelItemClickListener(ChannelListActivity.ChannelListAdapter adapter, int position) {
		holder = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		AnalyticsUtils.logEvent(EventKeys.chtbChannelName);
		// The lookup happens at click time. If visibleChannels changed after this listener was
		// built, the position may point to a different channel or fall out of range, and get would
		// throw.
		ChannelInfo channelInfo = holder.activity.visibleChannels.get(position);
		if (channelInfo == null)
			Toast.makeText(holder.activity, TmApp.getInstance().getResources().getString(R.string.content_text_no_data),
					Toast.LENGTH_SHORT).show();
		else
			EpgChannelActivity.start(holder.activity, channelInfo.channelId, channelInfo.countryId, channelInfo.name,
					"" + channelInfo.num, String.valueOf(channelInfo.hd));
	}
}
