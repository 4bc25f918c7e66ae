/*
 * On tap, logs the twSendIr event and sends the channel's number through the panel that
 * DeviceManager currently holds.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

// 发射红外
class TvWallFavClickListener implements View.OnClickListener {

    final ChannelInfo item;
    final TvWallFavPageAdapter adapter;

    TvWallFavClickListener(TvWallFavPageAdapter adapter, ChannelInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.twSendIr);
        // With no panel available, the tap only logs the event and sends nothing.
        if (DeviceManager.getInstance().getPannel() != null) {
            DeviceManager.getInstance().getPannel().sendChannelNumber(item.num);
        }
    }
}
