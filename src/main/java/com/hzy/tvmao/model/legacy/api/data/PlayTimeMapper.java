package com.hzy.tvmao.model.legacy.api.data;

import com.seldeno.app.data.PlayingTimeData;

import java.util.List;

/**
 * Turns the server's airings (PlayingTimeData.EPGData) into play-time items.
 */
public class PlayTimeMapper {

    /**
     * Appends one item per airing to result; a null list adds nothing.
     */
    public static void fill(List<PlayingTimeData.EPGData> tvs, PlayTimeResult result) {
        if (tvs == null) {
            return;
        }
        for (PlayingTimeData.EPGData e : tvs) {
            PlayTimeResult.ProgramItem item = new PlayTimeResult.ProgramItem();
            item.channelId = e.cid;
            item.country = e.ct;
            item.typeId = e.tid;
            item.resId = e.rid;
            item.resourceId = e.rid;
            item.programName = e.n;
            item.showName = e.n;
            item.thumb = e.thumb;
            item.thumbnail = e.thumb;
            item.pic = e.thumb;
            item.date = e.d;
            item.time = e.t;
            item.startTime = e.startTime;
            item.cdate = e.startTime;
            item.beginDate = e.startTime;
            item.endTime = e.endTime;
            item.cedate = e.endTime;
            item.endDate = e.endTime;
            result.getPlayTimes().add(item);
        }
    }
}
