/*
 * Opens the delete dialog for the long-pressed favorite channel.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.data.entity.ChannelInfo;

class UserFavChannelLongClickListener implements AdapterView.OnItemLongClickListener {

    final UserFavChannelActivity activity;

    UserFavChannelLongClickListener(UserFavChannelActivity userFavChannelActivity) {
        this.activity = userFavChannelActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped; other rows map to the item one lower, so position 3 opens item 2.
        if (position != 0) {
            ChannelInfo channelInfo = activity.adapter.getChannelItems().get(position - 1);
            if (channelInfo != null) {
                this.activity.showDeleteDialog(channelInfo);
            }
        }
        // Always returns true, so every long press is consumed, even on position 0.
        return true;
    }
}
