/*
 * Loads a set-top box's channel lineup and the TV-wall program grid for it, and fills in what is
 * now playing on given channels. getTVWall2Channel takes the lineup from the local cache when the
 * box's StbExtra has a lineup id and the cached list is non-empty. Otherwise it goes to the
 * network through getFirstLineupFromNet, which also stores the lineup and its id. Both paths end
 * in getTVWallData, whose background result is sorted, gets a favourites group in front and is
 * posted to LDTVWall. Channels go to LDChannel, errors to err as text, and the shared TvWallData
 * receives channels and program categories along the way.
 */
package com.seldeno.app.viewmodel;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.KKSpecControl;
import com.hzy.tvmao.control.param.SearchPlayingParam;
import com.hzy.tvmao.interf.ISyncRequest;
import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.seldeno.app.R;
import com.seldeno.app.data.LineupList;
import com.seldeno.app.data.PlayingProgramData;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.bean.ChannelKey;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.bean.EpgFull;
import com.seldeno.app.model.control.FavControl;
import com.seldeno.app.model.control.LineupControl;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.model.share.TvWallData;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.SDKTaskManager;
import com.seldeno.app.utils.task.UICallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvWallViewModel extends ViewModel {
    /**
     * Receives the sorted program grid, with the favourites group at index 0.
     */
    public MutableLiveData<EpgFull> LDTVWall = new MutableLiveData<EpgFull>();
    public MutableLiveData<List<LineupData.Chnnum>> LDChannel = new MutableLiveData<>();
    public MutableLiveData<String> err = new MutableLiveData<String>();

    /**
     * Carries the time a playing-program fill finished; the EPGData objects themselves are changed
     * in place, and a new timestamp makes each fill a distinct value.
     */
    public MutableLiveData<Long> LDChPlayingFilled = new MutableLiveData<Long>();

    /**
     * Handed to KKRequestListener in requestChannelPlaying, so set it before filling playing
     * programs.
     */
    private SDKTaskManager taskManager;

    public void setTaskManager(SDKTaskManager taskManager) {
        this.taskManager = taskManager;
    }

    public void fillChannelPlaying(List<EPGProgramData.EPGData> list) {
        SearchPlayingParam param = new SearchPlayingParam();

        // refs
        final HashMap<ChannelKey, EPGProgramData.EPGData> refChData = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            EPGProgramData.EPGData epgData = list.get(i);
            param.addChannel(epgData.cid, epgData.isHd, epgData.ctryid);

            refChData.put(new ChannelKey(epgData.cid, epgData.ctryid, epgData.isHd), epgData);
        }

        // request
        requestChannelPlaying(param, refChData);
    }

    /**
     * Matches each returned pair to the requested EPGData by ChannelKey and copies its program
     * name and episode into that object; pairs without a match are ignored.
     */
    private void requestChannelPlaying(SearchPlayingParam param, final Map<ChannelKey, EPGProgramData.EPGData> refChData) {
        KKSpecControl.getChannelPlayingProgram(param, "0", new KKRequestListener<PlayingProgramData>(taskManager) {
            @Override
            public void onSuccess(String msg, PlayingProgramData data) {
                final List<PlayingProgramData.PairPlayingProgram> pgs = data.pgs;
                for (int i = 0; i < pgs.size(); i++) {
                    PlayingProgramData.PairPlayingProgram pairPlayingProgram = pgs.get(i);
                    EPGProgramData.EPGData psgData = refChData.get(new ChannelKey(//
                            pairPlayingProgram.cid, pairPlayingProgram.ctry, pairPlayingProgram.ishd));

                    if (psgData != null) {
                        psgData.pname = pairPlayingProgram.sn;
                        psgData.epi = pairPlayingProgram.epi;
                    }
                }

                LDChPlayingFilled.setValue(System.currentTimeMillis());
            }

            @Override
            public void onFail(Integer code, String msg) {
                err.setValue(msg);
            }
        });
    }


    /**
     * Works like fillChannelPlaying but flattens a list of groups into one request, so all groups
     * share one response and one LDChPlayingFilled signal.
     */
    public void fillChannelPlaying2(List<List<EPGProgramData.EPGData>> list) {
        SearchPlayingParam param = new SearchPlayingParam();

        // refs
        final HashMap<ChannelKey, EPGProgramData.EPGData> refChData = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            List<EPGProgramData.EPGData> epgList = list.get(i);

            for (int j = 0; j < epgList.size(); j++) {
                EPGProgramData.EPGData epgData = epgList.get(j);

                param.addChannel(epgData.cid, epgData.isHd, epgData.ctryid);

                refChData.put(new ChannelKey(epgData.cid, epgData.ctryid, epgData.isHd), epgData);
            }
        }

        // request
        requestChannelPlaying(param, refChData);
    }


    // tvwall type
    public void getTVWall2Channel(final LifecycleOwner owner, final Context context, final String type, //
                                  final TvWallData tvWallData, final UserDevice sd) {
        // Without a box or its StbExtra, nothing is loaded and no LiveData is touched.
        if (sd == null || sd.getStbExtra() == null) {
            return;
        }

        // has lineup
        final StbExtra extra = sd.getStbExtra();

        // A positive lineup id is what getFirstLineupFromNet saves after a network load; a null or
        // empty cached list falls back to the network.
        if (extra.getLineupid() > 0) {
            LineupControl.getLineupByDeviceId(owner, sd.getDid(), new UICallback<LineupData>() {
                @Override
                public void onPostUI(LineupData chList) {
                    log("load from cache:" + extra.getLineupid());
                    if (chList != null && chList.list.size() != 0) {
                        // load from db
                        tvWallData.setChannels(chList);
                        LDChannel.setValue(chList.list);

                        // trun to fetch tvwall directly.
                        getTVWallData(owner, context, chList.lid, type, tvWallData);

                    } else {
                        // load from net .. fetch list first
                        log("cache is valid turn to net");
                        getFirstLineupFromNet(owner, context, type, sd, extra, tvWallData);
                    }
                }
            });

        } else {
            log("load from net");
            // load from net ... fetch list
            getFirstLineupFromNet(owner, context, type, sd, extra, tvWallData);
        }
    }

    // get first lineup
    private void getFirstLineupFromNet(final LifecycleOwner owner, final Context context, //
                                       final String type, //
                                       final UserDevice sd, //
                                       final StbExtra extra, final TvWallData tvWallData) {
        int rid;
        // Subtype 0 queries lineups with rid -1 and subtype 1 with the box's rid; any other
        // subtype posts an empty channel list and loads no wall.
        switch (sd.getSubtype()) {
            case 0:
                rid = -1;
                break;

            case 1:
                rid = sd.getRid();
                break;

            default:
                LDChannel.postValue(new ArrayList<LineupData.Chnnum>());
                return;
        }

        new KKTask<Integer>(owner).setBackgroudTask(new BackgroudTask<Integer>() {
            @Override
            public Integer doInBackgroud() {

                // get List
                ISyncRequest<LineupList> syn = new ISyncRequest<LineupList>();
                KookongSDK.getLineUpsList(extra.getAreaid(), extra.getSpid(), rid, syn);

                // A failed request and an empty lineup list both post an error and return null,
                // which makes the UI callback skip the wall fetch; the size check also keeps
                // getHitLineup from indexing an empty list.
                if (!syn.isSuccess()) {
                    err.postValue("获取频道列表失败:" + syn.getMsg() + ",code:" + syn.getErrCode());
                    return null;
                }

                if (syn.getData().lineupList.size() == 0) {
                    err.postValue("获取频道列表失败:" + syn.getMsg() + ",code:" + syn.getErrCode());
                    return null;
                }

                // fetch lineup
                int lid = getHitLineup(syn.getData(), extra).lid;
                ISyncRequest<LineupData> chList = new ISyncRequest<LineupData>();
                KookongSDK.getLineupData(lid, sd.getRid(), chList);

                if (!chList.isSuccess()) {
                    err.postValue("获取频道表失败:" + chList.getMsg() + ",code:" + chList.getErrCode());
                    return null;
                }

                LineupData data = chList.getData();
                log("ch size" + data.list.size());

                // set data
                tvWallData.setChannels(data);

                // publish channels
                LDChannel.postValue(data.list);

                // store it in db.
                LineupControl.updateLineupDataSync(sd.getDid(), data, false, false);

                // save lineup id in extra
                extra.setLineupid(lid);
                KKDataBase.getInstance().getStbExtraDao().updateStbExtra(extra);

                return lid;
            }
        }).setUICallback(new UICallback<Integer>() {
            @Override
            public void onPostUI(final Integer lineupId) {
                // Null means the background task stopped early and has already posted its error.
                if (lineupId != null) {
                    getTVWallData(owner, context, lineupId, type, tvWallData);
                }
            }
        }).exec();
    }

    /**
     * Returns the lineup whose lid equals the stored lineup id, else the first one; stored 12 with
     * lids [5, 12] gives 12, while stored 0 or 7 gives 5. The list must not be empty.
     */
    private LineupList.Lineup getHitLineup(LineupList list, StbExtra extra) {
        LineupList.Lineup hitLineup = list.lineupList.get(0);

        if (extra.getLineupid() > 0) {
            for (int i = 0; i < list.lineupList.size(); i++) {
                LineupList.Lineup lineup = list.lineupList.get(i);
                if (lineup.lid == extra.getLineupid()) {
                    hitLineup = lineup;

                    LogUtil.debugIfEnabled("lineup hit:" + extra.getLineupid());
                    break;
                }
            }
        }

        return hitLineup;
    }

    // pro data
    private void getTVWallData(final LifecycleOwner owner, final Context context, final int lineupid, String type, final TvWallData tvWallData) {
        // The task has no UI callback; its results leave only through postValue, in
        // progressTvwallData or on error, both inside the background work.
        new KKTask<>(owner).setBackgroudTask(new BackgroudTask() {
            @Override
            public Object doInBackgroud() {
                ISyncRequest<UIProgramData> syn = new ISyncRequest<UIProgramData>();

                KookongSDK.getTVWallData(lineupid, type, syn);

                log("getTVWallData" + syn.isSuccess());
                if (syn.isSuccess()) {
                    // progress it.
                    progressTvwallData(context, syn.getData(), tvWallData);

                } else {
                    // show error
                    err.postValue(syn.getMsg());
                }
                return null;
            }
        }).exec();
    }

    // process the data
    private void progressTvwallData(Context context, final UIProgramData uiProgramData, final TvWallData tvWallData) {
        final EpgFull epgdata = new EpgFull();
        epgdata.setEpgProgramDataList(DataConvUtil.ui2epg(tvWallData, uiProgramData.getCatItemDatas()));

        // sort
        for (int i = 0; i < epgdata.getEpgProgramDataList().size(); i++) {
            EPGProgramData epgProgramData = epgdata.getEpgProgramDataList().get(i);
            // Within each category, channels sort by weight descending, then by the HD preference,
            // then by channel number ascending; with equal weights, A in HD on channel 20 and B
            // not in HD on channel 5 come out A, B when HD is preferred and B, A otherwise.
            Collections.sort(epgProgramData.getEPGList(), new Comparator<EPGProgramData.EPGData>() {
                @Override
                public int compare(EPGProgramData.EPGData epg, EPGProgramData.EPGData epg2) {
                    int compare = Integer.compare(epg2.weight, epg.weight);

                    if (compare == 0) {
                        // Read from SPUtil on each weight tie, defaulting to true.
                        boolean prefH = SPUtil.getInstance().getBoolean("KEY_LINEUPSETTING_PREFER_HD", true);

                        if (prefH) {
                            compare = Integer.compare(epg2.isHd, epg.isHd);

                        } else {
                            compare = Integer.compare(epg.isHd, epg2.isHd);
                        }

                        if (compare == 0) {
                            // if equal. rank by channel number
                            return Integer.compare(epg.chnum, epg2.chnum);

                        } else {
                            return compare;
                        }
                    } else {
                        return compare;
                    }
                }
            });
        }

        epgdata.setRefreshTime(System.currentTimeMillis());

        // setProCh is given the list before the favourites group is inserted at index 0.
        tvWallData.setProCh(epgdata.getEpgProgramDataList());

        // add fav group
        EPGProgramData pd = new EPGProgramData();
        pd.setCateTitle(context.getString(R.string.tvwall_fav_title));
        epgdata.getEpgProgramDataList().add(0, pd);

        // The favourites group is filled by FavControl from every stored favourite program
        // together with the loaded grid.
        FavControl.fillFavProgram(KKDataBase.getInstance().getFavProgramDao().getAll(), pd, epgdata);

        // postValue is needed because this runs inside the background task started by
        // getTVWallData.
        LDTVWall.postValue(epgdata);
    }

    /**
     * Discards its argument, so the log calls in this class print nothing.
     */
    private void log(String log) {}
}
