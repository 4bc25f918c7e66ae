/*
 * Finishes a lineup reset started by ChannelListResetClickListener: on success it sets the
 * editor's edit state back to 0, broadcasts a channelReset event and reloads the editor's list.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.request.BaseTask;

class ChannelListResetCallback implements BaseTask.ResultCallback {

	final ChannelListResetClickListener listener;

	ChannelListResetCallback(ChannelListResetClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(ModelBean result) {
		// Progress is hidden whatever the outcome, so the spinner never stays open after a failed
		// reset.
		listener.activity.hideProgress();
		if (result.isOk()) {
			listener.activity.editState = 0;

			// The event goes out before reloadList is called on this screen.
			ReceiverRegistry.getInstance().sendEvent(NotificationType.channelReset);
			listener.activity.reloadList();
		}
	}
}
