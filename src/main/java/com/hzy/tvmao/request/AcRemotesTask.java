/*
 * Local task that first resolves the remotes matching a province, city, brand and model. It then
 * asks the same data source for the IR data of every matched remote in a single call.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.RemoteList;

import java.util.Iterator;

class AcRemotesTask extends BaseTask.LocalTask {
    final int provinceId;
    final int cityId;
    final int brandId;
    final AcRemoteControl acRemoteControl;
    final int modelId;

    AcRemotesTask(AcRemoteControl acRemoteControl, BaseTask.ResultCallback callback, String key, int provinceId, int cityId, int brandId, int modelId) {
        super(callback, key);
        this.acRemoteControl = acRemoteControl;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.brandId = brandId;
        this.modelId = modelId;
    }

    @Override
    protected ModelBean fetchData() throws InterruptedException {
        ApiResponse remotes = DataSource.selectAndLog().getRemotes(this.provinceId, this.cityId, this.brandId, this.modelId);
        // Default result is code 0 with a failure message and no data. It is returned unchanged
        // when the remote lookup fails or yields no remote ids.
        ModelBean modelBean = new ModelBean<>(0, "数据获取失败", null);
        if (remotes.isSuccess()) {
            RemoteList remoteList = (RemoteList) remotes.data;
            if (remoteList.rids.size() > 0) {
                // Ids are joined with a trailing comma, which the substring up to the last comma
                // then removes, so rids [3, 8] become "3,8".
                StringBuffer stringBuffer = new StringBuffer();
                Iterator<Integer> iterator = remoteList.rids.iterator();
                while (iterator.hasNext()) {
                    stringBuffer.append(iterator.next().intValue());
                    stringBuffer.append(",");
                }
                // request IR data for all matched remote ids, comma separated
                ApiResponse irData = DataSource.selectAndLog().getIrData(stringBuffer.substring(0, stringBuffer.lastIndexOf(",")));
                // From here the bean mirrors the IR response's code, message and data, whether
                // that response succeeded or not.
                modelBean.setRespCode(irData.code);
                modelBean.setRespMsg(irData.message);
                modelBean.setData(irData.data);
            }
        }
        return modelBean;
    }
}
