/*
 * Network task that searches set-top boxes by keyword within an area. It returns the box list with
 * code 1 and an empty message.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

class StbSearchTask extends BaseTask.NetworkTask {
    final StbControl stbControl;
    final int areaId;
    final String keyword;

    StbSearchTask(StbControl stbControl, BaseTask.ResultCallback callback, String key, String keyword, int areaId) {
        super(callback, key);
        this.stbControl = stbControl;
        this.keyword = keyword;
        this.areaId = areaId;
    }

    @Override
    protected ModelBean fetchData() {
        // Any exception, including one from a null response or null data, gives a null bean.
        try {
            return new ModelBean<>(1, "", LegacyApi.searchStb(this.keyword, this.areaId).data.stbList);
        } catch (Exception e) {
            return null;
        }
    }
}
