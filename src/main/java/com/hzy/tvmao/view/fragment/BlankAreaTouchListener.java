/*
 * Resets the comment input state whenever the user presses on a blank area of the comments screen.
 */
package com.hzy.tvmao.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.hzy.tvmao.utils.Logger;

class BlankAreaTouchListener implements View.OnTouchListener {
	
	final CommentsFragment owner;
	
	BlankAreaTouchListener(CommentsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.logDebug("已经执行了点击空白区域。");
			owner.restoreInputState(true, owner.replyMode);
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own touch handling still runs
		// after the reset.
		return false;
	}
}
