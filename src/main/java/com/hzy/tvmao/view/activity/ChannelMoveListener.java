/*
 * Handles a click on a channel row's delete control by logging the event and asking the editor to
 * show the delete confirmation for that row's channel item.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.AnalyticsUtils;

class ChannelMoveListener implements View.OnClickListener {
    final ChannelListEditorActivityV2.ChannelAdapter adapter;
    final ChannelInfo item;

    ChannelMoveListener(ChannelListEditorActivityV2.ChannelAdapter adapter, ChannelInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logEvent(EventKeys.chOpDel);
        adapter.activity.showDeleteDialog(this.item);
    }
}
