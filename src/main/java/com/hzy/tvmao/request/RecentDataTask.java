/*
 * Fetches recent comment data for a type and user, waits half a second, then wraps the reply's
 * data with status 1.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

class RecentDataTask extends BaseTask.NetworkTask
{

    final CommentManager owner;
    final short type;
    final String userId;

    RecentDataTask(CommentManager commentmanager, BaseTask.ResultCallback resultcallback, String key,
            short type, String userId)
    {
        super(resultcallback, key);
        owner = commentmanager;
        this.type = type;
        this.userId = userId;
    }

    @Override
    protected ModelBean fetchData()
    {
        try
        {
            ApiResponse apiresponse = LegacyApi.getRecentData(type, userId);
            try
            {
                // The 500 ms pause starts after the reply has arrived, so each result is delayed
                // by up to that long; an interrupt only cuts the wait short.
                Thread.sleep(500L);
            }
            catch (InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
            return new ModelBean<>(1, "", apiresponse.data);
        }
        catch (Exception exception)
        {
            // Reached on any exception, such as a null reply when its data is read; the callback
            // then gets a null bean.
            return null;
        }
    }
}
