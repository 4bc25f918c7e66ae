/*
 * Handles the edit click on a channel row: logs it, records the row index on the adapter and opens
 * the channel picker.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class ChannelChooseListener implements View.OnClickListener {
    final ChannelListEditorActivityV2.ChannelAdapter adapter;
    final int index;

    ChannelChooseListener(ChannelListEditorActivityV2.ChannelAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logEvent(EventKeys.chOpEdit);
        // Set before the picker opens, since the index is not passed to it.
        this.adapter.editPosition = this.index;
        ChooseChannelActivity.startForResult(adapter.activity, 3);
    }
}
