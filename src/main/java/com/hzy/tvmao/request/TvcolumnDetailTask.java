/*
 * Network task that loads TV column detail for a resource id. It runs a non-empty desc through
 * TextConverter before wrapping the response for the callback.
 */
package com.hzy.tvmao.request;

import android.text.TextUtils;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.legacy.api.TextConverter;
import com.seldeno.app.data.TvcolumnDetailData;

class TvcolumnDetailTask extends BaseTask.NetworkTask {
    final DetailRequest detailRequest;
    final String resourceId;

    TvcolumnDetailTask(DetailRequest detailRequest, BaseTask.ResultCallback callback, String key, String resourceId) {
        super(callback, key);
        this.detailRequest = detailRequest;
        this.resourceId = resourceId;
    }

    @Override
    protected ModelBean fetchData() {
        TvcolumnDetailData tvcolumnDetailData;
        ApiResponse response = LegacyApi.getTvcolumnDetail(this.resourceId);
        // Unlike the other detail tasks, this one also skips an empty desc, so TextConverter only
        // ever sees non-empty text here.
        if (!(response == null || (tvcolumnDetailData = (TvcolumnDetailData) response.data) == null || TextUtils.isEmpty(tvcolumnDetailData.desc))) {
            tvcolumnDetailData.desc = TextConverter.convert((CharSequence) tvcolumnDetailData.desc);
        }
        return new ModelBean<>(response);
    }
}
