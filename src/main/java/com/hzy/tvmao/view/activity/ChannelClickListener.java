/*
 * Click handler for one channel row. If a current IR panel exists, it sends the channel's number
 * through it, logs two analytics events and reports a channel change.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;

class ChannelClickListener implements View.OnClickListener {

    final ChannelListActivity.ChannelListAdapter listItem;
    final ChannelInfo item;

    ChannelClickListener(ChannelListActivity.ChannelListAdapter listItem, ChannelInfo item) {
        this.listItem = listItem;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        IRPannel pannel = DeviceManager.getInstance().getPannel();
        // With no panel, nothing is sent, logged or reported, so the events count only real sends.
        if (pannel != null) {
            pannel.sendChannelNumber(item.num);
            AnalyticsUtils.logEvent(EventKeys.tvChlIr1);
            ReportManager.getInstance().reportAction("ch_chg");
            AnalyticsUtils.logEvent(EventKeys.chtbSendIr);
        }
    }
}
