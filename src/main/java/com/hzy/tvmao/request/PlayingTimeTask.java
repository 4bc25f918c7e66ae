/*
 * Network task that loads a channel's play times for a number of days. It syncs the shared
 * ServerTime clock from the server's timestamp and maps the returned TV entries into a
 * PlayTimeResult.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.legacy.api.ServerTime;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeMapper;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult;
import com.seldeno.app.data.PlayingTimeData;

class PlayingTimeTask extends BaseTask.NetworkTask {
    final DetailRequest detailRequest;
    final String channelId;
    final int days;
    final short type;

    PlayingTimeTask(DetailRequest detailRequest, BaseTask.ResultCallback callback, String key, short type, String channelId, int days) {
        super(callback, key);
        this.detailRequest = detailRequest;
        this.type = type;
        this.channelId = channelId;
        this.days = days;
    }

    @Override
    protected ModelBean fetchData() {
        ApiResponse response = LegacyApi.getPlayingTime(this.type, this.channelId, 0, this.days);
        if (response != null) {
            PlayingTimeData playingTimeData = (PlayingTimeData) response.data;
            // Only a positive now updates ServerTime; a zero value or a missing payload leaves the
            // previous value in place.
            if (playingTimeData != null && playingTimeData.now > 0) {
                ServerTime.setNow(playingTimeData.now);
            }
        }
        if (response == null) {
            // A null response gives a null bean rather than an error code.
            return null;
        }
        // The bean carries the server's respCode and message alongside whatever was filled.
        // Mapping runs only when a data payload came back.
        PlayTimeResult playTimeResult = new PlayTimeResult();
        if (response.data != null) {
            PlayTimeMapper.fill(((PlayingTimeData) response.data).tvs, playTimeResult);
        }
        return new ModelBean<>(response.code, response.message, playTimeResult);
    }
}
