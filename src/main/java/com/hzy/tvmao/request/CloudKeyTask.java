package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * A local task to query the legacy api by key.
 */
class CloudKeyTask extends BaseTask.LocalTask {
    final UserApi owner;
    final String key;

    /**
     * Create a key query task.
     */
    CloudKeyTask(UserApi owner, BaseTask.ResultCallback callback,
                 String key, String cloudKey) {
        super(callback, key);
        this.owner = owner;
        this.key = cloudKey;
    }

    @Override
    protected ModelBean fetchData() {
        // An exception from the call propagates out of this method, unlike the data source tasks
        // that return null.
        ApiResponse response = LegacyApi.fetchKeyData(key);
        return new ModelBean(response);
    }
}
