/*
 * Network task that fetches the program now playing on each visible channel. It indexes the
 * results in a map for lookup by channel, hd flag and country.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.seldeno.app.data.PlayingProgramData;

import java.util.HashMap;
import java.util.List;

class PlayingProgramMapTask extends BaseTask.NetworkTask {
    final DetailRequest detailRequest;
    final List<ChannelInfo> channels;

    PlayingProgramMapTask(DetailRequest detailRequest, BaseTask.ResultCallback callback, String key, List<ChannelInfo> list) {
        super(callback, key);
        this.detailRequest = detailRequest;
        this.channels = list;
    }

    @Override
    protected ModelBean fetchData() {
        HashMap hashMap;
        // Builds "id|hd|country," for each channel whose hidden flag is 0. Channels (5, hd 1, 86)
        // and (7, hd 0, 86) give "5|1|86,7|0|86" once the trailing comma is cut.
        StringBuilder sb = new StringBuilder();
        for (ChannelInfo channelInfo : this.channels) {
            if (channelInfo.hidden == 0) {
                sb.append(channelInfo.channelId + "|" + ((int) channelInfo.hd) + "|" + channelInfo.countryId + ",");
            }
        }
        // Math.max keeps an empty set of visible channels from producing a negative end index; the
        // query is then an empty string.
        ApiResponse response = LegacyApi.getPlayingPrograms(sb.substring(0, Math.max(0, sb.length() - 1)), "0");
        if (response.isSuccess()) {
            List<PlayingProgramData.PairPlayingProgram> list = ((PlayingProgramData) response.data).pgs;
            // Keys join cid, ishd and ctry with no separator, so cid 5, ishd 1 and ctry 86 become
            // "5186". A later program with the same key replaces an earlier one.
            hashMap = new HashMap();
            for (int i = 0; i < list.size(); i++) {
                PlayingProgramData.PairPlayingProgram pairPlayingProgram = list.get(i);
                // key: channel id + hd flag + country
                hashMap.put(String.valueOf(pairPlayingProgram.cid) + String.valueOf(pairPlayingProgram.ishd) + pairPlayingProgram.ctry, pairPlayingProgram);
            }
        } else {
            hashMap = null;
        }
        // Code and message always come from the response; the map is null when the request failed.
        return new ModelBean<>(response.code, response.message, hashMap);
    }
}
