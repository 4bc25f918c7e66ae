/*
 * Network task that loads movie detail for a resource id. It runs the desc text through
 * TextConverter before wrapping the response for the callback.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.legacy.api.TextConverter;
import com.seldeno.app.data.MovieDetailData;

class MovieDetailTask extends BaseTask.NetworkTask {
    final DetailRequest detailRequest;
    final String resourceId;

    MovieDetailTask(DetailRequest detailRequest, BaseTask.ResultCallback callback, String key, String resourceId) {
        super(callback, key);
        this.detailRequest = detailRequest;
        this.resourceId = resourceId;
    }

    @Override
    protected ModelBean fetchData() {
        MovieDetailData movieDetailData;
        ApiResponse response = LegacyApi.getMovieDetail(this.resourceId);
        // With a null response or null data the desc is left alone, and the response is wrapped
        // unchanged.
        if (!(response == null || (movieDetailData = (MovieDetailData) response.data) == null)) {
            movieDetailData.desc = TextConverter.convert((CharSequence) movieDetailData.desc);
        }
        return new ModelBean<>(response);
    }
}
