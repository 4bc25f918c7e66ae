/*
 * Opens the EPG schedule screen for a channel tapped on the TV wall, logging an analytics event
 * first.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.activity.EpgChannelActivity;

class ProgramEpgClickListener implements View.OnClickListener {

    ProgramEpgClickListener(TvWallProgramAdapter tvWallProgramAdapter, ChannelInfo channelStation) {
        this.adapter = tvWallProgramAdapter;
        this.channel = channelStation;
    }

    final TvWallProgramAdapter adapter;
    final ChannelInfo channel;

    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.twChName);

        // Channel number and HD flag are passed as strings by concatenation. For example, num 5
        // and hd 1 become "5" and "1".
        EpgChannelActivity.start(adapter.getContext(),
                channel.channelId, channel.countryId, channel.name, channel.num + "", channel.hd + "");
    }
}
