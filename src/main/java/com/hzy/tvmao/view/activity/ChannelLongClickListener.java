/*
 * Long-press handler for a channel row that shows the channel's name as a toast.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.ui.DialogUtils;

class ChannelLongClickListener implements View.OnLongClickListener {

    final ChannelListActivity.ChannelListAdapter listItem;
    final ChannelInfo item;

    ChannelLongClickListener(ChannelListActivity.ChannelListAdapter listItem, ChannelInfo item) {
        this.listItem = listItem;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        DialogUtils.showToast(item.name);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
