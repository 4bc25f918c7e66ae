/*
 * Switches the comments screen to reply mode 1 and passes a mention prefix built from the shown
 * reply name, so the name abc gives "@abc:".
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class CommentReplyClickListener implements View.OnClickListener {

	final CommentsDetialActivity activity;

	CommentReplyClickListener(CommentsDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String replyName = "@" + activity.replyNameView.getText().toString() + ":";
		activity.replyMode = 1;
		activity.onReplyClicked(activity.replyMode, replyName);
	}
}
