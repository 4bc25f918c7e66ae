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
    SessionTask(UserApi owner, BaseTask.ResultCallback callback, String key, String tokenId) {
        super(callback, key);
        this.owner = owner;
        this.token = tokenId;
    }

    @Override
    protected ModelBean fetchData() throws IOException {
        ApiResponse resp = LegacyApi.getSessionData(token);
        return new ModelBean(resp);
    }

}
