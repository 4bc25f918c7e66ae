/*
 * Network task that loads competition detail for a resource id. It runs the desc text through
 * TextConverter before wrapping the response in a ModelBean.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.legacy.api.TextConverter;
import com.seldeno.app.data.CompetitionDetailData;

class CompetitionDetailTask extends BaseTask.NetworkTask {
    final DetailRequest detailRequest;
    final String resourceId;

    CompetitionDetailTask(DetailRequest detailRequest, BaseTask.ResultCallback callback, String key, String resourceId) {
        super(callback, key);
        this.detailRequest = detailRequest;
        this.resourceId = resourceId;
    }

    @Override
    protected ModelBean fetchData() {
        CompetitionDetailData competitionDetailData;
        ApiResponse response = LegacyApi.getCompetitionDetail(this.resourceId);
        // Conversion is skipped when the response or its data is null; the response is still
        // wrapped and returned either way.
        if (!(response == null || (competitionDetailData = (CompetitionDetailData) response.data) == null)) {
            competitionDetailData.desc = TextConverter.convert((CharSequence) competitionDetailData.desc);
        }
        return new ModelBean<>(response);
    }
}
