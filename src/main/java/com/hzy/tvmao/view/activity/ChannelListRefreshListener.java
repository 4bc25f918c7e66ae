/*
 * Pulling the channel list down calls the activity's loadChannels. The refresh indicator stays up
 * until onRefreshComplete is called, which ChannelListDataCallback does when results arrive.
 */
package com.hzy.tvmao.view.activity;

import android.widget.ListView;

import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;

class ChannelListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ChannelListActivity activity;

    ChannelListRefreshListener(ChannelListActivity channelListActivity) {
        this.activity = channelListActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadChannels();
    }
}
