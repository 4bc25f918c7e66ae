/*
 * Network task that fetches cloud data for one key through the legacy api's alternate call and
 * wraps the whole response in a ModelBean.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

class CloudFetchAltTask extends BaseTask.NetworkTask {
    final IrCloudController owner;
    final String key;

    CloudFetchAltTask(IrCloudController irCloudController, BaseTask.ResultCallback callback,
                   String key, String cloudKey) {
        // The key parameter names the task; cloudKey is the one sent to the api.
        super(callback, key);
        this.owner = irCloudController;
        this.key = cloudKey;
    }

    @Override
    protected ModelBean fetchData() {
        ApiResponse response = LegacyApi.getCloudDataAlt(key);
        return new ModelBean(response);
    }
}
