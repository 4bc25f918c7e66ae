/*
 * Handles a channel-list request for the activity reached through its host. When the result
 * carries ChannelData, the data is converted to the default channel list and handed to the channel
 * adapter, and the activity's loading flag is cleared.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.ChannelData;

import java.util.List;

class ChannelListCallback
        implements BaseTask.ResultCallback
{

    ChannelListCallback(ChannelListHost channelListHost)
    {
        owner = channelListHost;
    }

    @Override
    public void onResult(ModelBean result)
    {
        // Data of any other type, including null, fails this check, so the result is ignored and
        // loading is left unchanged.
        if (result.getData() instanceof ChannelData)
        {
            ChannelData channelData = (ChannelData) result.getData();

            List channelList = owner.activity.toDefaultChannels(channelData);

            owner.activity.channelListAdapter.setData(channelList);

            owner.activity.loading = false;
        }

    }
    final ChannelListHost owner;
}
