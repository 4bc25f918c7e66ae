/*
 * Loads, converts and stores channel lineups per device. A lineup comes either from the Kookong
 * SDK or from the database, where a LineupFull header row and its LineupCh channel rows are keyed
 * by device id. getLineupFull and getLineupData convert between these entities and the SDK's
 * LineupData. Saving runs in one database transaction and marks paid or HD channels hidden
 * according to the user's flags. getChannelInfoById turns a stored lineup into a ChannelKey map
 * for matching. EPG categories are ordered by a string-array resource.
 */
package com.seldeno.app.model.control;

import androidx.lifecycle.LifecycleOwner;

import android.content.Context;


import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.ISyncRequest;
import com.seldeno.app.R;
import com.seldeno.app.data.LineupList;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.bean.ChannelKey;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.bean.EpgFull;
import com.seldeno.app.model.entity.LineupCh;
import com.seldeno.app.model.entity.LineupFull;
import com.seldeno.app.model.share.TvWallData;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class LineupControl {

    public static void sortChannelInfos(List<LineupData.Chnnum> channels) {
    }

    /**
     * Makes two blocking SDK calls: list the lineups for cty and tvs, take the first, then fetch
     * its channel data for fre. Returns null if either call fails or the list is empty.
     */
    public static LineupData getFistLineupSync(int cty, int tvs, int fre) {
        ISyncRequest<LineupList> lineupListKKISyncRequest = new ISyncRequest<LineupList>();
        KookongSDK.getLineUpsList(cty, tvs, lineupListKKISyncRequest);
        if (lineupListKKISyncRequest.isSuccess()) {
            if (lineupListKKISyncRequest.getData().lineupList.size() > 0) {
                LineupList.Lineup lineup = lineupListKKISyncRequest.getData().lineupList.get(0);
                ISyncRequest<LineupData> lineupDataKKISyncRequest = new ISyncRequest<LineupData>();
                KookongSDK.getLineupData(lineup.lid, fre, lineupDataKKISyncRequest);
                if (lineupDataKKISyncRequest.isSuccess()) {
                    return lineupDataKKISyncRequest.getData();
                }
            }
        }

        return null;
    }

    private static LineupCh getChannelInfo(int did, int lid, boolean onlySD, boolean onlyFree, LineupData.Chnnum chnnum) {
        LineupCh lineupCh = new LineupCh();
        lineupCh.channelId = chnnum.cid;
        lineupCh.num = chnnum.num;
        lineupCh.name = chnnum.name;
        lineupCh.countryId = chnnum.ctrid;
        lineupCh.isHd = chnnum.hd;
        lineupCh.ishidden = chnnum.hidden;
        lineupCh.linupId = lid;
        lineupCh.logo = chnnum.logo;
        lineupCh.sequence = 0;
        lineupCh.type = chnnum.type;
        lineupCh.fee = chnnum.fee;
        lineupCh.deviceId = did;

        //强制更新这些字段，有的频率不显示这些字段
        //更新用户设定的只显示标清频率
        if (onlyFree && lineupCh.fee == 1) {
            lineupCh.ishidden = 1;
        } else if (onlySD && lineupCh.isHd == 1) {
            lineupCh.ishidden = 1;
        }

        return lineupCh;
    }

    private static LineupData.Chnnum getChannelInfo2(LineupCh lineupCh) {
        LineupData.Chnnum chnnum = new LineupData.Chnnum();
        chnnum.cid = lineupCh.channelId;
        chnnum.num = lineupCh.num;
        chnnum.name = lineupCh.name;
        chnnum.ctrid = lineupCh.countryId;
        chnnum.hd = lineupCh.isHd;
        // hidden is stored as an int in the entity but narrowed to short for the SDK type.
        chnnum.hidden = (short) lineupCh.ishidden;
        chnnum.logo = lineupCh.logo;
        chnnum.type = lineupCh.type;
        chnnum.fee = lineupCh.fee;

        return chnnum;
    }

    /**
     * 获取频道列表信息
     *
     * @param did 设备id
     */
    public static void getLineupByDeviceId(LifecycleOwner owner, int did, UICallback<LineupData> result) {
        new KKTask<LineupData>(owner)
                .setBackgroudTask(new BackgroudTask<LineupData>() {

                    @Override
                    public LineupData doInBackgroud() {
                        return getLineupByDeviceIdSync(did);
                    }
                })
                .setUICallback(result)
                .exec();
    }

    public static LineupData getLineupByDeviceIdSync(int did) {
        // The header is read first. When no header exists for did, null is returned without
        // querying channel rows.
        LineupFull lineupFull = KKDataBase.getInstance().getLineupFullDao().getFull(did);
        if (lineupFull == null) {
            return null;
        }
        // Channel rows live in a separate table and are attached before conversion.
        lineupFull.list = KKDataBase.getInstance().getLineupChDao().getCh(did);
        return getLineupData(lineupFull);
    }

    public static LineupData getLineupData(LineupFull lineupFull) {
        if (lineupFull == null) {
            return null;
        }
        LineupData lineupData = new LineupData();
        lineupData.areaId = lineupFull.areaId;
        lineupData.fre = lineupFull.fre;
        lineupData.lid = lineupFull.lid;
        lineupData.mson = lineupFull.mson;
        lineupData.tvrid = lineupFull.tvrid;
        lineupData.tvsId = lineupFull.tvsId;
        lineupData.type = lineupFull.type;
        lineupData.stbrid = lineupFull.stbrid;
        lineupData.list = new ArrayList<>();
        // A null channel list becomes an empty one, so callers always get a non-null list.
        if (lineupFull.list != null) {
            for (int i = 0; i < lineupFull.list.size(); i++) {
                lineupData.list.add(getChannelInfo2(lineupFull.list.get(i)));
            }
        }

        return lineupData;
    }

    public static LineupFull getLineupFull(int did, LineupData lineupData) {
        LineupFull lineupFull = new LineupFull();
        lineupFull.areaId = lineupData.areaId;
        lineupFull.did = did;
        lineupFull.fre = lineupData.fre;
        lineupFull.lid = lineupData.lid;
        lineupFull.mson = lineupData.mson;
        lineupFull.tvrid = lineupData.tvrid;
        lineupFull.tvsId = lineupData.tvsId;
        lineupFull.type = lineupData.type;
        lineupFull.stbrid = lineupData.stbrid;
        lineupFull.list = new ArrayList<>();

        for (int i = 0; i < lineupData.list.size(); i++) {
            // Both flags are false here, so hidden is copied from the SDK. The user's hiding flags
            // take effect later, in saveLineupDataSync.
            lineupFull.list.add(getChannelInfo(did, lineupData.lid, false, false, lineupData.list.get(i)));
        }

        return lineupFull;
    }

    public static void updateLineupData(LifecycleOwner owner, int did, LineupData lineupData, boolean onlySD, boolean onlyFree, UICallback<LineupFull> result) {
        new KKTask<LineupFull>(owner)
                .setBackgroudTask(new BackgroudTask<LineupFull>() {

                    @Override
                    public LineupFull doInBackgroud() {
                        return updateLineupDataSync(did, lineupData, onlySD, onlyFree);
                    }
                })
                .setUICallback(result)
                .exec();
    }

    public static LineupFull updateLineupDataSync(int did, LineupData lineupData, boolean onlySD, boolean onlyFree) {
        // The update path deletes the stored lineup first; the private overload saves without
        // deleting.
        return saveLineupDataSync(did, lineupData, onlySD, onlyFree, true);
    }

    private static LineupFull saveLineupDataSync(int did, LineupData lineupData, boolean onlySD, boolean onlyFree) {
        return saveLineupDataSync(did, lineupData, onlySD, onlyFree, false);
    }

    private static LineupFull saveLineupDataSync(final int did, final LineupData lineupData, final boolean onlySD, final boolean onlyFree, final boolean delCurrent) {
        //确保是一次插入
        return KKDataBase.getInstance().runInTransaction(new Callable<LineupFull>() {
            @Override
            public LineupFull call() {
                LineupFull lineupFull = getLineupFull(did, lineupData);
                // The old header and channels are deleted inside the same transaction as the
                // inserts. If anything throws, the previous lineup remains.
                if (delCurrent) {
                    KKDataBase.getInstance().getLineupFullDao().delFull(did);
                    KKDataBase.getInstance().getLineupChDao().delCh(did);
                }
                KKDataBase.getInstance().getLineupFullDao().saveFull(lineupFull);

                for (LineupCh lineupCh : lineupFull.list) {
                    // The flags are checked here because getLineupFull copied hidden unchanged.
                    // The returned lineupFull carries the updated hidden values, since the same
                    // objects are saved and returned.
                    if ((onlyFree && lineupCh.fee == 1) || (onlySD && lineupCh.isHd == 1)) {
                        lineupCh.ishidden = 1;
                    }
                    KKDataBase.getInstance().getLineupChDao().saveCh(lineupCh);
                }
                return lineupFull;
            }
        });
    }


    /**
     * 获取设备的频道表，以频道key索引
     *
     * @param did           设备id
     * @param includeHidden 是否包含隐藏的频道
     */
    public static Map<ChannelKey, LineupData.Chnnum> getChannelInfoById(int did, boolean includeHidden) {
        LineupData lineupData = getLineupByDeviceIdSync(did);
        final Map<ChannelKey, LineupData.Chnnum> resultMap = new HashMap<>();
        if (lineupData == null) {
            return resultMap;
        }
        for (LineupData.Chnnum curChn : lineupData.list) {
            // Channels sharing a key overwrite each other, so the later one in the list wins.
            ChannelKey channelKey = new ChannelKey(curChn.cid, curChn.ctrid, curChn.hd);
            resultMap.put(channelKey, curChn);
        }
        //过滤隐藏的频道
        if (!includeHidden) {
            // Hidden channels are removed after the map is built. If a hidden channel overwrote a
            // visible one with the same key, that key disappears entirely.
            for (Iterator<Map.Entry<ChannelKey, LineupData.Chnnum>> iterator = resultMap.entrySet().iterator(); iterator.hasNext(); ) {
                LineupData.Chnnum value = iterator.next().getValue();
                if (value != null && value.hidden == 1) {
                    iterator.remove();
                }
            }
        }
        return resultMap;
    }

    /**
     * 根据频道信息匹配channel
     *
     * @param tvWallData
     * @param pp
     */
    public static EPGProgramData.EPGData getChannelInfoByPairProgram(TvWallData tvWallData, EPGProgramData.EPGData pp) {
        // Delegates to TvWallData using the programme's channel id, country id and HD flag.
        return tvWallData.getChannelInfo(pp.cid, pp.ctryid, pp.isHd);
    }

    /**
     * 获取节目的类别
     */
    public static List<String> getProgramCates(Context context) {
        // Arrays.asList gives a fixed-size list backed by the resource array; its order defines
        // category rank.
        return Arrays.asList(context.getResources().getStringArray(R.array.program_cates));
    }

    /**
     * 对节目类别字段进行排序
     *
     * @param context
     * @param epgFull
     */
    public static void sortProgramCates(Context context, final EpgFull epgFull) {
        final List<String> cates = getProgramCates(context);
        Collections.sort(epgFull.getEpgProgramDataList(), new Comparator<EPGProgramData>() {
            @Override
            public int compare(EPGProgramData o1, EPGProgramData o2) {
                // Titles not in the resource get rank 10000 and sort after known ones.
                // Collections.sort is stable, so unknown titles keep their order. Example: cates
                // [A, B] and titles C, B, A sort to A, B, C.
                int idx1 = cates.indexOf(o1.getCateTitle());
                int idx2 = cates.indexOf(o2.getCateTitle());
                if (idx1 == -1) {
                    idx1 = 10000;
                }
                if (idx2 == -1) {
                    idx2 = 10000;
                }
                return idx1 - idx2;
            }
        });
    }

}
