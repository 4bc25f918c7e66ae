/*
 * Replaces the channel at the adapter's selected position with an edited channel and refreshes the
 * list. It marks this device's lineup as edited, logs and reports the action, and finally sets
 * editState to 2, as AddChannelClickListener does.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.PreferenceStore;

class ChannelEditOkListener implements View.OnClickListener {
    final ChannelListEditorActivityV2 editorActivity;
    final ChannelInfo channel;

    ChannelEditOkListener(ChannelListEditorActivityV2 activity, ChannelInfo channelInfo) {
        editorActivity = activity;
        channel = channelInfo;
    }

    @Override
    public void onClick(View view) {
        ChannelInfo lastChannel = editorActivity.channelAdapter.channels.get(editorActivity.channelAdapter.selectedIndex);
        // The edited channel object takes the number of the entry it replaces, so its place in the
        // numbering is unchanged. selectedIndex must be a valid index into channels.
        channel.num = lastChannel.num;
        editorActivity.channelAdapter.channels.set(editorActivity.channelAdapter.selectedIndex, channel);
        editorActivity.channelAdapter.notifyDataSetChanged();
        PreferenceStore.getInstance().putBoolean(PreferenceKeys.lineupEdited + LineupManager.getInstance().getDeviceId(), true);
        AnalyticsUtils.logDeviceEventS(EventKeys.chedOk);
        ReportManager.getInstance().reportAction("ch_edt_ok");
        editorActivity.editState = 2;
    }
}
