/*
 * Loads one program's data by id as a LocalTask and returns the reply's data in a ModelBean.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

class GetProgramTask extends BaseTask.LocalTask
{

    final DataLoader owner;
    final String programId;

    GetProgramTask(DataLoader dataloader, BaseTask.ResultCallback resultcallback, String key,
            String programId)
    {
        super(resultcallback, key);
        owner = dataloader;
        this.programId = programId;
    }

    @Override
    protected ModelBean fetchData()
    {
        ApiResponse apiresponse = LegacyApi.getProgram(programId);
        // Only the reply's data is kept; its code and message are replaced by status 1 and an
        // empty message.
        return new ModelBean<>(1, "", apiresponse.data);
    }
}
