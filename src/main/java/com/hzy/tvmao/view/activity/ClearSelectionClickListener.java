/*
 * Clears a set of channels from the editor in two passes. It first marks each ChannelInfo in items
 * with channelId -1 and runs the optional listener. It then removes every entry of the activity's
 * channelList that carries -1, refreshing channelAdapter after each pass.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;

import java.util.Iterator;
import java.util.List;

class ClearSelectionClickListener implements View.OnClickListener {
    final ChannelListEditorActivityV2             activity;
    final List<ChannelInfo>      items;
    final View.OnClickListener listener;

    ClearSelectionClickListener(ChannelListEditorActivityV2 activity, List<ChannelInfo> items, View.OnClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            ChannelInfo info = (ChannelInfo)iterator.next();
            // -1 is the marker the removal loop looks for, so any channelList entry already at -1
            // is dropped too, even if it is not in items.
            info.channelId = -1;
        }

        this.activity.channelAdapter.notifyDataSetChanged();
        // The listener runs after marking and before removal, so it still sees the marked entries
        // in channelList.
        if(this.listener != null) {
            this.listener.onClick(view);
        }

        iterator = this.activity.channelList.iterator();

        while(iterator.hasNext()) {
            ChannelInfo channel = (ChannelInfo)iterator.next();
            if(channel.channelId == -1) {
                iterator.remove();
            }
        }

        this.activity.channelAdapter.notifyDataSetChanged();
    }
}
