/*
 * Click handler that, on any click, asks the channel list editor's focusView to take input focus.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class ChannelListEditorFocusClickListener implements View.OnClickListener {
	final ChannelListEditorActivityV2 activity;

	ChannelListEditorFocusClickListener(
			ChannelListEditorActivityV2 channelListEditorActivity) {
		activity = channelListEditorActivity;
	}

	public void onClick(View view) {
		activity.focusView.requestFocus();
	}
}
