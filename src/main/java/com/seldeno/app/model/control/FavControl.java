/*
 * Reads and writes favourite channels and programmes in the local KKDataBase, and merges them with
 * lineup and EPG data. Each database operation is wrapped in a KKTask built with the caller's
 * LifecycleOwner. Its BackgroudTask performs the DAO call, and the caller's UICallback is set as
 * the task's callback. fillFavProgram prefers a matching EPG programme and otherwise rebuilds one
 * from the saved favourite. fillFavChannel does the same for channels against a given lineup list.
 * Channels are identified by channel id, country id and HD flag, and programmes by type id and
 * resource id.
 */
package com.seldeno.app.model.control;

import androidx.lifecycle.LifecycleOwner;


import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.bean.EpgFull;
import com.seldeno.app.model.entity.FavChannel;
import com.seldeno.app.model.entity.FavProgram;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class FavControl {

    /**
     * 在所有节目中查找类型和资源id都相同的节目详情
     *
     * @param typeId      节目类型id
     * @param resId       节目资源id
     * @param epgFull     所有频道的所有节目
     */
    private static EPGProgramData.EPGData getPPBy(short typeId, String resId, EpgFull epgFull) {
        // The first match wins, in category order and then list order. resId must not be null.
        for (int i = 0; i < epgFull.getEpgProgramDataList().size(); i++) {
            // Categories are scanned in list order and then programmes within each, so the
            // earliest matching programme is returned.
            EPGProgramData epgProgramData = epgFull.getEpgProgramDataList().get(i);
            int len = epgProgramData.getEPGList().size();
            for (int j = 0; j < len; j++) {
                EPGProgramData.EPGData epgData = epgProgramData.getEPGList().get(j);
                // Both the resource id and the type id must match. An EPG entry with a null resId
                // never matches, because equals is called on the argument.
                if (resId.equals(epgData.resId) && epgData.typeId == typeId) {
                    return epgData;
                }
            }
        }
        return null;
    }

    /**
     * 补充收藏列表的信息
     *
     * @param favList 收藏列表
     * @param result  保存的数据
     * @param epgFull EPG信息
     */
    public static void fillFavProgram(List<FavProgram> favList, EPGProgramData result, EpgFull epgFull) {
        // The result list gets exactly one entry per favourite, in favList order. Entries are
        // appended, so anything already in result stays in front.
        for (int i = 0; i < favList.size(); i++) {
            FavProgram favProgram = favList.get(i);
            // Each favourite scans the whole EPG, so the cost grows with favourites times
            // programmes.
            EPGProgramData.EPGData epgData = getPPBy(favProgram.getTypeid(), favProgram.getResId(), epgFull);
            if (epgData != null) {
                result.getEPGList().add(epgData);
            } else {
                // Fallback entry built only from stored fields. The start and end times go through
                // Date(long), so they are read as epoch milliseconds, and channel fields stay
                // unset.
                epgData = new EPGProgramData.EPGData();
                epgData.pname = favProgram.getName();
                epgData.cdate = new Date(favProgram.getStartTime());
                epgData.cedate = new Date(favProgram.getEndTime());
                epgData.typeId = favProgram.getTypeid();
                epgData.resId = favProgram.getResId();
                epgData.pthumb = favProgram.getThumb();
                result.getEPGList().add(epgData);
            }
        }
    }

    /**
     * 在频道列表中查找与收藏频道相匹配的频道
     */
    private static LineupData.Chnnum getChBy(int cid, String ctry, int isHd, List<LineupData.Chnnum> lineupChannels) {
        for (int i = 0; i < lineupChannels.size(); i++) {
            LineupData.Chnnum chnnum = lineupChannels.get(i);
            // The country id is compared with Objects.equals, so two null country ids match. The
            // channel id and HD flag are compared as numbers.
            if (chnnum.cid == cid && isHd == chnnum.hd && Objects.equals(ctry, chnnum.ctrid)) {
                return chnnum;
            }
        }
        return null;
    }

    /**
     * 补充收藏频道信息
     */
    public static void fillFavChannel(LifecycleOwner owner, List<LineupData.Chnnum> lineupChannels, UICallback<List<LineupData.Chnnum>> result) {
        new KKTask<List<LineupData.Chnnum>>(owner)
                .setBackgroudTask(new BackgroudTask<List<LineupData.Chnnum>>() {

                    @Override
                    public List<LineupData.Chnnum> doInBackgroud() {
                        List<LineupData.Chnnum> chnnums = new ArrayList<>();
                        // All stored favourites are read inside the task. The output has the same
                        // length and order as this list, whether each entry comes from the lineup
                        // or is built here.
                        List<FavChannel> channelList = KKDataBase.getInstance().getFavChannelDao().getAll();
                        for (int i = 0; i < channelList.size(); i++) {
                            FavChannel favChannel = channelList.get(i);
                            LineupData.Chnnum chnnum = getChBy(favChannel.getCid(), favChannel.getCtryid(), favChannel.getIsHd(), lineupChannels);
                            if (chnnum != null) {
                                chnnums.add(chnnum);
                            } else {//本地没有找到，自己创建一个
                                chnnum = new LineupData.Chnnum();
                                chnnum.cid = favChannel.getCid();
                                chnnum.ctrid = favChannel.getCtryid();
                                chnnum.name = favChannel.getCname();
                                chnnum.logo = favChannel.getClogo();
                                // A built entry holds only what the favourite row stores: id,
                                // country, name, logo and the HD flag narrowed to short; num is
                                // not set.
                                chnnum.hd = (short) favChannel.getIsHd();
                                chnnums.add(chnnum);
                            }
                        }

                        return chnnums;
                    }
                })
                .setUICallback(result)
                .exec();
    }


    /**
     * 获取所有收藏的频道
     */
    public static void getAllChannel(LifecycleOwner owner, UICallback<List<FavChannel>> result) {
        new KKTask<List<FavChannel>>(owner)
                .setBackgroudTask(new BackgroudTask<List<FavChannel>>() {

                    @Override
                    public List<FavChannel> doInBackgroud() {
                        // Returns the DAO list as-is, so the callback sees rows in whatever order
                        // the DAO query yields.
                        return KKDataBase.getInstance().getFavChannelDao().getAll();
                    }
                })
                .setUICallback(result)
                .exec();
    }

    /**
     * 获取所有收藏的节目
     */
    public static void getAllProgram(LifecycleOwner owner, UICallback<List<FavProgram>> result) {
        new KKTask<List<FavProgram>>(owner)
                .setBackgroudTask(new BackgroudTask<List<FavProgram>>() {

                    @Override
                    public List<FavProgram> doInBackgroud() {
                        return KKDataBase.getInstance().getFavProgramDao().getAll();
                    }
                })
                .setUICallback(result)
                .exec();
    }

    public static void saveChannel(LifecycleOwner owner, final FavChannel favChannel, UICallback<FavChannel> result) {
        new KKTask<FavChannel>(owner)
                .setBackgroudTask(new BackgroudTask<FavChannel>() {

                    @Override
                    public FavChannel doInBackgroud() {
                        // The task returns null, so the callback receives null rather than the
                        // saved channel; saveProgram, by contrast, passes back its argument.
                        KKDataBase.getInstance().getFavChannelDao().addChannel(favChannel);
                        return null;
                    }
                })
                .setUICallback(result)
                .exec();
    }

    public static void delChannel(LifecycleOwner owner, final int cid, final String ctryid, final int isHd, UICallback<FavChannel> result) {
        new KKTask<FavChannel>(owner)
                .setBackgroudTask(new BackgroudTask<FavChannel>() {

                    @Override
                    public FavChannel doInBackgroud() {
                        // The channel to delete is named by the same id, country and HD triple
                        // that getChannel and getChBy use. The callback again receives null.
                        KKDataBase.getInstance().getFavChannelDao().delChannel(cid, ctryid, isHd);
                        return null;
                    }
                })
                .setUICallback(result)
                .exec();
    }

    public static void getChannel(LifecycleOwner owner, final int cid, final String ctryid, final int isHd, UICallback<FavChannel> result) {
        new KKTask<FavChannel>(owner)
                .setBackgroudTask(new BackgroudTask<FavChannel>() {

                    @Override
                    public FavChannel doInBackgroud() {
                        // The lookup key matches the one delChannel uses, so a channel found here
                        // is the one delChannel would remove.
                        return KKDataBase.getInstance().getFavChannelDao().getChannel(cid, ctryid, isHd);
                    }
                })
                .setUICallback(result)
                .exec();
    }

    public static void getProgram(LifecycleOwner owner, final int typeid, final String resId, UICallback<FavProgram> result) {
        new KKTask<FavProgram>(owner)
                .setBackgroudTask(new BackgroudTask<FavProgram>() {

                    @Override
                    public FavProgram doInBackgroud() {
                        // Programmes are looked up by type id plus resource id, the same pair
                        // getPPBy matches on.
                        return KKDataBase.getInstance().getFavProgramDao().getProgram(typeid, resId);
                    }
                })
                .setUICallback(result)
                .exec();
    }

    public static void saveProgram(LifecycleOwner owner, final FavProgram favProgram, UICallback<FavProgram> result) {
        new KKTask<FavProgram>(owner)
                .setBackgroudTask(new BackgroudTask<FavProgram>() {

                    @Override
                    public FavProgram doInBackgroud() {
                        KKDataBase.getInstance().getFavProgramDao().addProgram(favProgram);
                        // The same object passed in is handed back, so the callback sees whatever
                        // fields addProgram may have set on it.
                        return favProgram;
                    }
                })
                .setUICallback(result)
                .exec();
    }

    public static void delProgram(LifecycleOwner owner, final int typeid, final String resId, UICallback<FavProgram> result) {
        new KKTask<FavProgram>(owner)
                .setBackgroudTask(new BackgroudTask<FavProgram>() {

                    @Override
                    public FavProgram doInBackgroud() {
                        // Deletion uses the type id and resource id pair; the callback gets null.
                        KKDataBase.getInstance().getFavProgramDao().delProgram(typeid, resId);
                        return null;
                    }
                })
                .setUICallback(result)
                .exec();
    }

}
