/*
 * Handles a tap on a row of the default (not yet added) channel list. It logs an analytics event,
 * converts the channel to a ChannelInfo, and opens the add-number dialog. A ChannelSwitchCallback
 * then reloads the added list when that dialog finishes.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.DialogHelper;
import com.seldeno.app.data.DefaultChannelList;

class DefaultChannelClickListener implements View.OnClickListener {

    DefaultChannelClickListener(DefaultChannelListAdapter adapter,
                                DefaultChannelList.DefaultChannel channel) {
        super();
        this.adapter = adapter;
        this.channel = channel;
    }

    final DefaultChannelListAdapter adapter;
    final DefaultChannelList.DefaultChannel channel;

    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.newChtbChoose);

        // A fresh ChannelInfo is built on each click, so the dialog works on a copy and never on
        // the adapter's list entry.
        ChannelInfo toChannelInfo = adapter.toChannelInfo(channel);
        DialogHelper.create().showAddNumberDialog(adapter.context,
                toChannelInfo, new ChannelSwitchCallback(this));
    }
}
