/*
 * Fetches program info for an index through LegacyApi.getProgramInfo and wraps the response in a
 * ModelBean for the callback under the task key; exceptions are not caught here.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

class ProgramInfoTask extends BaseTask.NetworkTask
{
    final VoteControl owner;
    final int index;

    ProgramInfoTask(VoteControl owner, BaseTask.ResultCallback callback, String key, int index)
    {
        super(callback, key);
        this.owner = owner;
        this.index = index;
    }

    @Override
    protected ModelBean fetchData()
    {
        ApiResponse result = LegacyApi.getProgramInfo(index);
        return new ModelBean(result);
    }
}
