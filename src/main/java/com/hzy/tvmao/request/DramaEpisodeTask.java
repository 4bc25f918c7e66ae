/*
 * Network task that loads one episode of a drama by drama id and episode number. It converts the
 * episode content with TextConverter and wraps the response for the callback.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.legacy.api.TextConverter;
import com.seldeno.app.data.DramaEpisodeData;

class DramaEpisodeTask extends BaseTask.NetworkTask {
    final DetailRequest detailRequest;
    final String dramaId;
    final int episode;

    DramaEpisodeTask(DetailRequest detailRequest, BaseTask.ResultCallback callback, String key, String dramaId, int episode) {
        super(callback, key);
        this.detailRequest = detailRequest;
        this.dramaId = dramaId;
        this.episode = episode;
    }

    @Override
    protected ModelBean fetchData() {
        DramaEpisodeData dramaEpisodeData;
        ApiResponse response = LegacyApi.getDramaEpisode(this.dramaId, this.episode);
        // With a null response or null data the content is left alone, and the response is wrapped
        // unchanged.
        if (!(response == null || (dramaEpisodeData = (DramaEpisodeData) response.data) == null)) {
            dramaEpisodeData.content = TextConverter.convert((CharSequence) dramaEpisodeData.content);
        }
        return new ModelBean<>(response);
    }
}
