/*
 * Network task that fetches channel detail for one resource id through LegacyApi and hands the
 * wrapped response to the callback given with the task key.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

class ChannelTask extends BaseTask.NetworkTask {
    final DetailRequest detailRequest;
    final String resourceId;

    ChannelTask(DetailRequest detailRequest, BaseTask.ResultCallback callback, String key, String resourceId) {
        super(callback, key);
        this.detailRequest = detailRequest;
        this.resourceId = resourceId;
    }

    @Override
    protected ModelBean fetchData() {
        return new ModelBean<>(LegacyApi.getChannelDetail(this.resourceId));
    }
}
