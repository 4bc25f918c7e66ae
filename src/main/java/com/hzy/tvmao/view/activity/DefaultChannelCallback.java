package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.ChannelData;

import java.util.Collections;

/**
 * The default channels of the area and operator: they fill the not-added list, sorted by first
 * letter (the side bar jumps by it). The progress closes whatever the result.
 */
class DefaultChannelCallback implements BaseTask.ResultCallback {
    final ChannelListCreateActivity activity;

    DefaultChannelCallback(ChannelListCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ModelBean result) {
        activity.hideProgress();
        if (result.isOk() && result.getData() instanceof ChannelData) {
            activity.defaultChannels = activity.toDefaultChannels((ChannelData) result.getData());
            if (activity.defaultChannels != null) {
                Collections.sort(activity.defaultChannels);
            }
            activity.notAddAdapter.setChannels(activity.defaultChannels);
        }
    }
}
