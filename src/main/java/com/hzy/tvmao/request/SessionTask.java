package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

import java.io.IOException;

/**
 * A local task to query the legacy api with a token.
 */
class SessionTask extends BaseTask.LocalTask {
    final UserApi owner;
    final String token;

    /**
     * Create a token query task.
     */
    SessionTask(UserApi userInfo, BaseTask.ResultCallback dataCaller, String queue, String tokenId) {
        super(dataCaller, queue);
        this.owner = userInfo;
        this.token = tokenId;
    }

    @Override
    protected ModelBean fetchData() throws IOException {
        ApiResponse resp = LegacyApi.getSessionData(token);
        return new ModelBean(resp);
    }

}
