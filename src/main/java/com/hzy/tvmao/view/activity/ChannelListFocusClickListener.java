/*
 * Gives the search box input focus whenever the attached view is clicked.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class ChannelListFocusClickListener implements View.OnClickListener {

    final ChannelListActivity activity;

    ChannelListFocusClickListener(ChannelListActivity channelListActivity) {
        this.activity = channelListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.requestFocus();
    }
}
