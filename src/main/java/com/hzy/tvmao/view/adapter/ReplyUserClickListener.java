/*
 * When the avatar is tapped, opens the user center for the reply's uid using the owning adapter's
 * context.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.g.navigation.UserCenterLauncher;
import com.seldeno.app.data.ReplyItemData;

class ReplyUserClickListener implements View.OnClickListener {

	final ReplyItemData reply;
	final ReplyListAdapter adapter;

	ReplyUserClickListener(ReplyListAdapter adapter, ReplyItemData reply){
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		UserCenterLauncher.open(adapter.context, reply.uid);
	}
}
