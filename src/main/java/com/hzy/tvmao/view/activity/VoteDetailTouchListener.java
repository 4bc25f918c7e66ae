/*
 * On each touch-down, hides the reply input with true and the current reply mode, then returns
 * false so the touched view still handles the event.
 */
package com.hzy.tvmao.view.activity;

import android.view.MotionEvent;
import android.view.View;

class VoteDetailTouchListener implements View.OnTouchListener {

	final VoteDetailActivity activity;

	VoteDetailTouchListener(VoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideReplyInput(true, activity.replyMode);
		}
		return false;
	}
}
