/*
 * Logs the twChName event and opens EpgChannelActivity for the channel it was built with; the body
 * matches TvWallChannelEpgAltListener line for line.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.activity.EpgChannelActivity;

// 频道详情
class TvWallChannelEpgListener implements View.OnClickListener {

    final ChannelInfo item;
    final TvWallFavPageAdapter adapter;

    TvWallChannelEpgListener(TvWallFavPageAdapter adapter, ChannelInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.twChName);
        // Starts the activity from the adapter's context, so that context must still be usable
        // when the tap happens.
        EpgChannelActivity.start(adapter.context, item.channelId, item.countryId, item.name, "" + item.num,String.valueOf(item.hd));
    }
}
