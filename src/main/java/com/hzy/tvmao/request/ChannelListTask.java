/*
 * Fetches the default channels for a country and region id through the legacy api and returns the
 * list as the result data, always with code 1 and an empty message.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.seldeno.app.data.DefaultChannelList;

/**
 * A network task to fetch a default channel list.
 */
class ChannelListTask extends BaseTask.NetworkTask {
    final LineupManager owner;
    final int countryId;
    final int regionId;

    /**
     * Create a default channel fetch task.
     */
    ChannelListTask(LineupManager owner, BaseTask.ResultCallback callback, String key,
                    int country, int region) {
        super(callback, key);
        this.owner = owner;
        this.countryId = country;
        this.regionId = region;
    }

    @Override
    protected ModelBean fetchData() {
        ApiResponse response = LegacyApi.getDefaultChannels(countryId, regionId);
        // The reply data is cast to DefaultChannelList, so it must hold one; only its list goes
        // into the result.
        return new ModelBean(1, "", ((DefaultChannelList) response.data).list);
    }
}
