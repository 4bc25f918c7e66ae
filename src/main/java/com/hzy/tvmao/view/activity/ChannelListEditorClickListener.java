/*
 * Logs the channel-table reset-cancel analytics event on every click and changes no other state;
 * the activity passed in is only stored in a field.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class ChannelListEditorClickListener implements View.OnClickListener {
	final ChannelListEditorActivityV2 activity;

    ChannelListEditorClickListener(ChannelListEditorActivityV2 channelListEditorActivity) {
        this.activity = channelListEditorActivity;
    }

    @Override
	public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.resetChtbCancel);
	}
}
