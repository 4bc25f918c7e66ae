package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.data.dao.LineupDao;
import com.hzy.tvmao.data.dao.LineupDao2;
import com.hzy.tvmao.data.entity.ChannelInfo;

/**
 * Empties the new lineup: every added channel of the device is deleted and the added list is
 * cleared; the lineup counts as changed.
 */
class ClearAllClickListener implements View.OnClickListener {
    final ChannelListCreateActivity activity;

    ClearAllClickListener(ChannelListCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (ChannelInfo channel : LineupDao.getInstance().getLineup(activity.deviceId)) {
            LineupDao2.getInstance().delete(channel);
        }
        activity.haveAddAdapter.clearChannels();
        activity.markModified(false);
    }
}
