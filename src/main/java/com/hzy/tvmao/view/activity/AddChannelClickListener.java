/*
 * Inserts a pending channel into the editor's channel list in order of channel number, optionally
 * shifts the numbers of the channels after it up by one, re-sorts the list and refreshes the
 * adapter. It then records that this device's lineup was edited. It works on the editor activity's
 * adapter list and editState, which ChannelEditOkListener also writes.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.utils.PreferenceStore;

import java.util.List;

class AddChannelClickListener implements View.OnClickListener {
    final ChannelListEditorActivityV2 editorActivity;
    final AddChannelActivity.ChannelSelection pendingChannel;

    AddChannelClickListener(ChannelListEditorActivityV2 activity, AddChannelActivity.ChannelSelection pending) {
        editorActivity = activity;
        pendingChannel = pending;
    }

    @Override
    public void onClick(View v) {
        List list = editorActivity.channelAdapter.channels;
        int size = list.size();
        int i;
        // Stops at the first channel whose number is at least the new one. For example, with
        // numbers 1, 3, 5 and a new channel numbered 4, the loop stops at i = 2.
        for(i = 0; i < size; i++) {
            if(((ChannelInfo)list.get(i)).num >= pendingChannel.channel.num) {
                break;
            }
        }
        // no channel with an equal or higher number: append at the end
        if(i >= size) {
            i = -1;
        }

        if(-1 == i) {
            list.add(pendingChannel.channel);
        } else {
            list.add(i, pendingChannel.channel);
        }

        // After an insert at i, the old entries from i onward sit at i+1..size, so each of them is
        // bumped by one. For example, inserting 3 before 3 and 4 turns those into 4 and 5. An
        // appended channel (i == -1) shifts nothing.
        if(pendingChannel.autoIncrease && i != -1) {
            for(int j = i + 1; j < size + 1; j++) {
                ((ChannelInfo) list.get(j)).num++;
            }
        }

        // Uses the same editState value that ChannelEditOkListener sets after an edit.
        editorActivity.editState = 2;
        LineupManager.getInstance().sortLineups(list);
        editorActivity.channelAdapter.notifyDataSetChanged();

        // The edited flag is kept per device: its key is lineupEdited followed by the current
        // device id.
        PreferenceStore.getInstance().putBoolean(PreferenceKeys.lineupEdited + LineupManager.getInstance().getDeviceId(), true);
    }
}
