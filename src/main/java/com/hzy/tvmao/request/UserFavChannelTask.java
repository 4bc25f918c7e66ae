/*
 * Fetches a page of the user's favourite channels with LegacyApi.getUserFavChannels, passing the
 * string "32" as the second argument. The FavChannelData it returns is converted into a
 * ChannelListData with EpgParser.fillChannelList. On success the bean carries the response's code,
 * message and the filled list; on error it carries the code and message with no data.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.legacy.api.data.ChannelListData;
import com.hzy.tvmao.model.legacy.api.data.EpgParser;
import com.seldeno.app.data.FavChannelData;

class UserFavChannelTask extends BaseTask.LocalTask
{
    final UserApi owner;
    final String query;
    final int page;
    final int pageSize;

    UserFavChannelTask(UserApi owner, BaseTask.ResultCallback callback, String key, String query, int page, int pageSize)
    {
        super(callback, key);
        this.owner = owner;
        this.query = query;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected ModelBean fetchData()
    {
        ModelBean mBean = null;
        ApiResponse result = LegacyApi.getUserFavChannels(query, String.valueOf(32), page, pageSize);
        if (result.isSuccess())
        {
            ChannelListData channelListData = new ChannelListData();
            EpgParser.fillChannelList(channelListData, (FavChannelData) result.data);
            mBean = new ModelBean(result.code, result.message, channelListData);
        }
        else if (result.isError())
        {
            mBean = new ModelBean(result.code, result.message, null);
        }
        // If neither isSuccess nor isError holds, null is returned.
        return mBean;
    }
}
