/*
 * Handles a click on a channel lineup row by logging the newChtbHasAdd analytics event and opening
 * the adapter's edit dialog for the channel at the stored position.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class LineupItemClickListener implements View.OnClickListener {
    final ChannelListAdapter2 adapter;
    final int position;

    LineupItemClickListener(ChannelListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logEvent(EventKeys.newChtbHasAdd);
        // The channel is looked up at click time, so it is whatever the adapter's list holds at
        // this index when the click happens.
        adapter.showEditDialog(adapter.channels.get(position));
    }
}
