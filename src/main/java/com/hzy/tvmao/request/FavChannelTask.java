/*
 * Fetches one page of the current user's favourite channels for a TV wall and wraps the server
 * reply, unchanged, in a ModelBean.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

class FavChannelTask extends BaseTask.NetworkTask
{
    final FavChannelManager owner;
    final int tvWallId;
    final int startIndex;
    final int count;

    FavChannelTask(FavChannelManager favChannelManager, BaseTask.ResultCallback resultCallback, String taskKey, int tvwallId, int start, int count)
    {
        super(resultCallback, taskKey);
        owner = favChannelManager;
        this.tvWallId = tvwallId;
        this.startIndex = start;
        this.count = count;
    }

    @Override
    protected ModelBean fetchData()
    {
        // The user id is turned into a string by appending it to an empty string; startIndex and
        // count select the page.
        ApiResponse favTv = LegacyApi.getFavChannels((new StringBuilder()).append("").append(UserApi.getUserInfo().id).toString(), tvWallId, startIndex, count);
        return new ModelBean<>(favTv);
    }
}
