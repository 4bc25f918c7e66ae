/*
 * Asks the data source chosen by DataSource.selectAndLog for the set-top boxes of an id, and
 * returns only the StbList's list in a ModelBean with status 1 and an empty message.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.StbList;

class StbListTask extends BaseTask.LocalTask
{
    final StbControl owner;
    final int stbId;

    StbListTask(StbControl owner, BaseTask.ResultCallback callback, String key, int stbId)
    {
        super(callback, key);
        this.owner = owner;
        this.stbId = stbId;
    }

    @Override
    protected ModelBean fetchData()
    {
        try
        {
            DataSource dataSource = DataSource.selectAndLog();
            ApiResponse response = dataSource.getStbs(stbId);
            return new ModelBean(1, "", ((StbList) (response.data)).stbList);
        }
        catch (Exception exception)
        {
            // A failed call, a null response or data of another type all end here as null.
            return null;
        }
    }
}
