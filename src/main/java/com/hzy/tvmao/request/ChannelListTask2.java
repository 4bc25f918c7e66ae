/*
 * Fetches the lineups for a type id and sub-type from LegacyApi.getLineups and returns only the
 * response's data in a ModelBean; any exception from the call or its use yields null.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

class ChannelListTask2 extends BaseTask.NetworkTask
{
    final StbControl owner;
    final int typeId;
    final int subType;

    ChannelListTask2(StbControl owner, BaseTask.ResultCallback callback, String key, int typeId, int subType)
    {
        super(callback, key);
        this.owner = owner;
        this.typeId = typeId;
        this.subType = subType;
    }

    @Override
    protected ModelBean fetchData()
    {
        try
        {
            ApiResponse response = LegacyApi.getLineups(typeId, subType);
            // The status is fixed at 1 with an empty message, so the response's own code and
            // message are not carried over.
            return new ModelBean(1, "", response.data);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
