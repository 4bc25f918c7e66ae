/*
 * Sends a favorite-channel update for one channel through the activity's requester, with the
 * activity as callback.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;

class UserFavChannelItemClickListener2 implements View.OnClickListener {

    final UserFavChannelActivity activity;
    final ChannelInfo channel;

    UserFavChannelItemClickListener2(UserFavChannelActivity userFavChannelActivity, ChannelInfo channelInfo) {
        this.activity = userFavChannelActivity;
        this.channel = channelInfo;
    }

    @Override
    public void onClick(View v) {
        // Channel id and hd are sent as strings, and 32 is passed as the type value.
        activity.requester.updateUserFavEpg((short) 32, String.valueOf(channel.channelId), channel.countryId, false, String.valueOf(channel.hd), activity);
    }
}
