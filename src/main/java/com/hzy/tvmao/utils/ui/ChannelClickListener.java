/*
 * Handles a tap on the channel button: sends a channel number as an IR key press through the
 * owner, starts the owner's program, then logs an analytics event.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.AnalyticsUtils;

/**点击频道播放节目*/
class ChannelClickListener implements View.OnClickListener{
	final ChannelInfo item;
	final DetailHeaderController owner;

	ChannelClickListener(DetailHeaderController owner,ChannelInfo item) {
        this.owner = owner;
		this.item=item;
    }

	@Override
	public void onClick(View v) {
		int channelId;
		// A channel picked from the drop-down menu overrides the item given at construction.
		if (owner.channelInfo != null) {
			channelId = owner.channelInfo.num;
		}else{
			channelId = item.num;
		}
        if (!UiUtils.isTapAllowed()) {
            return;
        }
        // 发送红外
        owner.pressIrKey(channelId);
        owner.playProgram(owner.program);
        AnalyticsUtils.logEvent(EventKeys.detailSendIr);
	}
}
