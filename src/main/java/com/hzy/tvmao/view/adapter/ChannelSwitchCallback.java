/*
 * Dialog callback that reloads the added-channel list in ChannelListCreateActivity once the
 * add-number dialog reports it is done.
 */
package com.hzy.tvmao.view.adapter;

import com.hzy.tvmao.utils.DialogHelper;
import com.hzy.tvmao.view.activity.ChannelListCreateActivity;

class ChannelSwitchCallback implements DialogHelper.DialogCallback {

    ChannelSwitchCallback(DefaultChannelClickListener holder) {
        this.holder = holder;
    }

    final DefaultChannelClickListener holder;

    @Override
    public void onDone() {
        ((ChannelListCreateActivity) holder.adapter.context).loadAddedChannels();
    }
}
