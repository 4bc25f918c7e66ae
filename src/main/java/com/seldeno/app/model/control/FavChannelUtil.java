/*
 * Matches favourite channels and EPG entries against the channel lineup stored for a device. Both
 * methods build a ChannelKey from channel id, country id and HD flag, then look it up in the map
 * from LineupControl.getChannelInfoById. That map is requested with includeHidden false, so hidden
 * channels never match. filterChannel fills a FavChannelInfo list, and filterEpgChannel returns
 * the first lineup channel that carries one of the given EPG entries.
 */
package com.seldeno.app.model.control;

import com.seldeno.app.data.FavChannelData;
import com.seldeno.app.data.ObjectHeadData;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.bean.ChannelKey;
import com.seldeno.app.model.bean.FavChannelInfo;
import com.seldeno.app.model.entity.UserDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavChannelUtil {

    /**
     * 收藏的频道和原始频道对比过滤，获取频道节目信息
     *
     * @param info   数据
     * @param result 收藏频道对象
     */
    public static void filterChannel(FavChannelInfo info, FavChannelData result) {
        Map<ChannelKey, LineupData.Chnnum> chlMap = new HashMap<>();
        // The first set-top box decides which lineup is used; with no box the map stays empty and
        // the fallback branch below runs.
        UserDevice stb = RemoteControl.getFirstStbSync();
        if (stb != null) {
            chlMap = LineupControl.getChannelInfoById(stb.getDid(), false);
        }
        // With a lineup, only favourites present in it are kept, so channel numbers can be shown.
        // Example: favourites A and B with only A in the lineup give a list of just A.
        if (chlMap.size() > 0) {
            info.setShowNum(true);
            for (FavChannelData.FavChannel favChannel : result.list) {
                ChannelKey favKey = new ChannelKey();
                favKey.channelId = favChannel.cid;
                favKey.ctyId = favChannel.ctry;
                favKey.isHd = favChannel.ishd;
                LineupData.Chnnum value = chlMap.get(favKey);
                if (value != null) {
                    info.getDataList().add(value);
                }
            }
        } else {
            // With no lineup to match, every favourite is added, built from its own id, country,
            // name and logo; num is never set on these entries, so numbers are switched off.
            info.setShowNum(false);
            for (FavChannelData.FavChannel favChannel : result.list) {
                ChannelKey channelKey = new ChannelKey();
                LineupData.Chnnum chnnum = new LineupData.Chnnum();
                channelKey.channelId = favChannel.cid;
                channelKey.ctyId = channelKey.ctyId;
                channelKey.isHd = favChannel.ishd;

                chnnum.cid = channelKey.channelId;
                chnnum.ctrid = favChannel.ctry;
                chnnum.name = favChannel.name;
                chnnum.logo = favChannel.logo;
                info.getDataList().add(chnnum);
            }
        }
    }

    /**
     * 在设备的频道列表中查找节目所在的频道，先查标清再查高清
     */
    public static LineupData.Chnnum filterEpgChannel(UserDevice stb, List<ObjectHeadData.EPGData> dataList, ProgramData.PairProgram pp) {
        // Returns null when stb is null, dataList is empty or nothing matches; dataList itself must
        // not be null. pp is written only on a match.
        Map<ChannelKey, LineupData.Chnnum> chlMap = new HashMap<>();
        LineupData.Chnnum chNum = null;
        // The lineup is loaded only when there is a box and something to match; otherwise chNum
        // stays null.
        if (stb != null && dataList.size() > 0) {
            chlMap = LineupControl.getChannelInfoById(stb.getDid(), false);
            for (ObjectHeadData.EPGData epgData : dataList) {
                ChannelKey key = new ChannelKey();
                key.channelId = epgData.cid;
                key.ctyId = epgData.ct;
                // One key object is reused: each EPG entry is tried as SD (isHd 0), then as HD
                // (isHd 1). The first hit across the list wins, so an SD channel wins over an HD
                // one with the same id and country.
                key.isHd = 0;
                chNum = chlMap.get(key);
                if (chNum != null) {
                    // pp is filled with the matched entry's current and next dates just before
                    // returning.
                    pp.cdate = epgData.cdate;
                    pp.ndate = epgData.ndate;
                    return chNum;
                }

                key.isHd = 1;
                chNum = chlMap.get(key);
                if (chNum != null) {
                    pp.cdate = epgData.cdate;
                    pp.ndate = epgData.ndate;
                    return chNum;
                }
            }
        }
        return chNum;
    }


}
