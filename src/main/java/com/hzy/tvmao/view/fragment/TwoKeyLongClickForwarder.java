/*
 * Forwards a long press on a projector remote's two-key view to the fragment as a key command.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.TwoKeyView;

class TwoKeyLongClickForwarder implements TwoKeyView.OnTwoKeyLongClickListener {
	
	final ProjectorRemoteFragment owner;
	
	TwoKeyLongClickForwarder(ProjectorRemoteFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onTwoKeyLongClickListener(View v) {
		// The view's tag is the key that gets sent. A non-String tag makes this cast throw, and a
		// null tag goes on as null.
		String tag = (String) v.getTag();
		owner.sendKey(tag);
	}
}
