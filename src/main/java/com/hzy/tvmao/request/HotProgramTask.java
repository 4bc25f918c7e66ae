/*
 * Requests one page of votes for a program by passing its type id, its resource id and the string
 * "hot" to LegacyApi.getVotes, and wraps the response in a ModelBean for the task's callback.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.seldeno.app.data.ProgramData;

class HotProgramTask extends BaseTask.NetworkTask
{
    final VoteControl owner;
    final ProgramData.PairProgram program;
    final int page;
    final int pageSize;

    HotProgramTask(VoteControl owner, BaseTask.ResultCallback callback, String key, ProgramData.PairProgram program, int page, int pageSize)
    {
        super(callback, key);
        this.owner = owner;
        this.program = program;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected ModelBean fetchData()
    {
        // Nothing is caught here, so an exception from the call, or a null program, leaves
        // fetchData.
        ApiResponse result = LegacyApi.getVotes(program.typeId, program.resId, "hot", page,
                pageSize);

        return new ModelBean(result);

    }
}
