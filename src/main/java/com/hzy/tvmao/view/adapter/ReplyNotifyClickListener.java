/*
 * When a reply button is tapped, puts the reply's tid under "tid" and its user name under "name"
 * in a Bundle. It then dispatches the Bundle as a REPLY Message2 through the ReceiverRegistry
 * singleton to whatever receivers are registered.
 */
package com.hzy.tvmao.view.adapter;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.core.notification.ReceiverRegistry.Message2;
import com.seldeno.app.data.ReplyItemData;

class ReplyNotifyClickListener implements View.OnClickListener {

	final ReplyItemData reply;
	final ReplyListAdapter owner;

	ReplyNotifyClickListener(ReplyListAdapter owner, ReplyItemData reply){
		this.owner = owner;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		data.putInt("tid", reply.tid);
		data.putString("name", reply.uname);
		Message2 message2 = new Message2(NotificationType.REPLY, data);
		ReceiverRegistry.getInstance().dispatch(message2);
	}
}
