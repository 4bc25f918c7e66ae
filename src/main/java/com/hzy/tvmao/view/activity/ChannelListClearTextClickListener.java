/*
 * Empties the channel-list search box. The text change then reaches ChannelListSearchWatcher,
 * which restores the full list and hides the clear button.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class ChannelListClearTextClickListener implements View.OnClickListener {

    final ChannelListActivity activity;

    ChannelListClearTextClickListener(ChannelListActivity channelListActivity) {
        this.activity = channelListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
    }
}
