/*
 * Turns the entries of a playing list into EPGProgramData.EPGData and appends them to
 * programData's list, which is not cleared first. An entry with a channel id is joined with the
 * channel details that TvWallData returns. An entry without one keeps only its program fields.
 */
package com.seldeno.app.model.bean;

import com.seldeno.app.data.PlayingTimeData;
import com.seldeno.app.model.share.TvWallData;
import com.seldeno.app.utils.LogUtil;

import java.util.Collection;

public class Epgs {

    /**
     * Passes keepAll as true, so entries without a channel are kept.
     */
    public static void filterEpgs(Collection<PlayingTimeData.EPGData> playingList,
                                  EPGProgramData programData,
                                  TvWallData tvWall) {
        filterEpgs(playingList, programData, tvWall, true);
    }

    /**
     * @param playingList 播放列表
     * @param programData 一个EPGProgramData, 是因为其就是结果
     * @param tvWall      由此, 得到对应的节目
     * @param keepAll     是否保持没有频道的节目
     */
    public static void filterEpgs(Collection<PlayingTimeData.EPGData> playingList,
                                  EPGProgramData programData,
                                  TvWallData tvWall,
                                  boolean keepAll) {
        // One key object is reused for every lookup. Its fields are overwritten before each
        // getChannelInfo call.
        ChannelKey channelKey = new ChannelKey();
        LogUtil.d("Epgs size===" + playingList.size());
        for (PlayingTimeData.EPGData epgData : playingList) {
            // Only a positive cid counts as a channel. Zero or negative ids go to the program-only
            // branch.
            if (epgData.cid > 0) {
                channelKey.channelId = epgData.cid;
                channelKey.ctyId = epgData.ct;
                // chn should find both hd and sd
                for (int isHd = 0; isHd < 2; isHd++) {
                    channelKey.isHd = isHd;
                    EPGProgramData.EPGData channelInfo = tvWall.getChannelInfo(channelKey);
                    if (channelInfo != null) {
                        EPGProgramData.EPGData epgFromChAnd = new EPGProgramData.EPGData();
                        epgFromChAnd.cid = epgData.cid;
                        epgFromChAnd.ctryid = epgData.ct;
                        // isHd, fee, name, logo and number come from the channel lookup. The
                        // program fields and times come from the playing entry.
                        epgFromChAnd.isHd = channelInfo.isHd;
                        // epgp的信息
                        epgFromChAnd.fee = channelInfo.fee;
                        epgFromChAnd.cname = channelInfo.cname;
                        epgFromChAnd.clogo = channelInfo.clogo;
                        epgFromChAnd.chnum = channelInfo.chnum;

                        epgFromChAnd.typeId = epgData.tid;
                        epgFromChAnd.resId = epgData.rid;
                        epgFromChAnd.pname = epgData.n;
                        epgFromChAnd.date = epgData.d;
                        epgFromChAnd.time = epgData.t;
                        epgFromChAnd.cdate = epgData.startTime;
                        epgFromChAnd.cedate = epgData.endTime;
                        epgFromChAnd.pthumb = epgData.thumb;
                        programData.getEPGList().add(epgFromChAnd);
                    }
                }
            } else {
                // This entry has no channel fields or times, so cid stays 0.
                EPGProgramData.EPGData programEpg = new EPGProgramData.EPGData();
                programEpg.typeId = epgData.tid;
                programEpg.resId = epgData.rid;
                programEpg.pname = epgData.n;
                programEpg.pthumb = epgData.thumb;
                // When keepAll is false, program-only entries are dropped.
                if (keepAll) {
                    programData.getEPGList().add(programEpg);
                }
            }
        }
    }
}
