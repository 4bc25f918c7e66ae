/*
 * Opens the channel list editor from the lineup screen and then finishes the activity that was
 * showing, so it does not remain on the stack beneath the editor.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.navigation.ActivityStack;

class ChannelEditorClickListener implements View.OnClickListener {

	final LineupEditClickListener lineupEdit;

	ChannelEditorClickListener(LineupEditClickListener lineupeditclicklistener) {
		lineupEdit = lineupeditclicklistener;
	}

	@Override
	public void onClick(View view) {
		ActivityStack.getInstance().startActivity(lineupEdit.activity, ChannelListEditorActivityV2.class);
		lineupEdit.activity.finish();
	}
}
