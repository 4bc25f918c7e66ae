/*
 * Item click handler for the favourite channel list that opens EpgChannelActivity for the clicked
 * channel, passing its id, country, name, number and HD flag.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.data.entity.ChannelInfo;

class UserFavChannelItemClickListener implements AdapterView.OnItemClickListener {
    final UserFavChannelActivity activity;

    UserFavChannelItemClickListener(UserFavChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a channel row and is ignored. Later positions map to the channel one
        // earlier, so position 3 opens channel index 2.
        if (position != 0) {
            ChannelInfo cInfo = activity.adapter.getChannels().get(position - 1);
            EpgChannelActivity.start(activity, cInfo.channelId, cInfo.countryId,
                cInfo.name, String.valueOf(cInfo.num), String.valueOf(cInfo.hd));
        }
    }
}
