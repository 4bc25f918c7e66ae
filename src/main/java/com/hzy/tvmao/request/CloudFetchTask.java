/*
 * Fetches cloud data for one key through the legacy api on the network task path and returns the
 * full response wrapped in a ModelBean; IrCloudController starts it with its cloud name as the
 * task key.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * A network task to fetch cloud data.
 */
class CloudFetchTask extends BaseTask.NetworkTask {
    final IrCloudController owner;
    final String key;

    /**
     * Create a cloud fetch task.
     */
    CloudFetchTask(IrCloudController irCloudController, BaseTask.ResultCallback callback,
                   String key, String cloudKey) {
        super(callback, key);
        this.owner = irCloudController;
        this.key = cloudKey;
    }

    @Override
    protected ModelBean fetchData() {
        ApiResponse response = LegacyApi.getCloudData(key);
        return new ModelBean(response);
    }
}
