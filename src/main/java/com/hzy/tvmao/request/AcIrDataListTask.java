/*
 * Network task that fetches the IR data list for one air-conditioner remote id through LegacyApi
 * and wraps the response in a ModelBean for the callback given with its task key.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

class AcIrDataListTask extends BaseTask.NetworkTask {
    final String remoteId;
    final AcRemoteControl acRemoteControl;

    AcIrDataListTask(AcRemoteControl acRemoteControl, BaseTask.ResultCallback callback, String key, String remoteId) {
        super(callback, key);
        this.acRemoteControl = acRemoteControl;
        this.remoteId = remoteId;
    }

    @Override
    protected ModelBean fetchData() {
        return new ModelBean<>(LegacyApi.getAcIrDataList(this.remoteId));
    }
}
