/*
 * Keeps a channel's hd field in step with the HD check box in the add-number dialog: 1 when
 * checked, 0 when not. Each change also logs an analytics event.
 */
package com.hzy.tvmao.utils;

import android.widget.CompoundButton;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;

class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

    final ChannelInfo channel;
    final DialogHelper owner;

    CheckBoxListener(final DialogHelper owner, final ChannelInfo channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        AnalyticsUtils.logEvent(EventKeys.newChaddIsHd);
        if (isChecked) {
            channel.hd = 1;
        } else {
            channel.hd = 0;
        }
    }
}
