/*
 * Flips a channel's hidden flag between 1 and 0 on click, refreshes the list and marks the editor
 * as changed.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.AnalyticsUtils;

class ChannelToggleListener implements View.OnClickListener {
    final ChannelListEditorActivityV2.ChannelAdapter adapter;
    final ChannelInfo item;

    ChannelToggleListener(ChannelListEditorActivityV2.ChannelAdapter adapter, ChannelInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logEvent(EventKeys.editChtbHide);
        // Any value other than 1 counts as visible and becomes 1.
        if (this.item.hidden == 1) {
            this.item.hidden = 0;
            this.adapter.notifyDataSetChanged();
        } else {
            this.item.hidden = 1;
            this.adapter.notifyDataSetChanged();
        }
        // State 1 makes the save task store locally only; it replaces any earlier value, including
        // 2.
        this.adapter.activity.editState = 1;
    }
}
