/*
 * Converts between the app's data shapes: IR remotes and keys to and from the stored RemoteData
 * and RemoteKey entities, key groups to and from their parcelable MyKeyGroup form, and program and
 * lineup entries into EPGData for display, search and channel lists. The methods are static and
 * keep no state. fillTVWallData writes into its argument, while the rest return a result. Program
 * conversion runs ui2epg, then pap2epgAuto, then pap2epg, taking channel details from the given
 * TvWallData. irData2RemoteData pairs with remoteDataToIrData and remoteKeyToIrKey for the reverse
 * direction.
 */
package com.seldeno.app.model.conv;

import android.text.TextUtils;

import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.PlayingTimeData;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.SearchData;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.entity.RemoteData;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.share.TvWallData;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.uikit.listener.OnMapListener;

import java.util.ArrayList;
import java.util.List;

public class DataConvUtil {
    /**
     * Turns each stored group back into the plain IrKeyGroup type; a null entry maps to null
     * because MyKeyGroup.to returns null for it.
     */
    public static ArrayList<IrDataList.IrKeyGroup> myToIrKeyGroup(List<MyKeyGroup> myKeyGroups) {
        return ListUtil.map(myKeyGroups, new OnMapListener<MyKeyGroup, IrDataList.IrKeyGroup>() {
            @Override
            public IrDataList.IrKeyGroup onMap(MyKeyGroup myKeyGroup, int index) {
                return MyKeyGroup.to(myKeyGroup);
            }
        });
    }

    /**
     * Inverse of myToIrKeyGroup; each group's rules are rebuilt as MyKeyGroup.Rules so the result
     * can be parcelled.
     */
    public static ArrayList<MyKeyGroup> irKeyGroupToMy(List<IrDataList.IrKeyGroup> irKeyGroups) {
        return ListUtil.map(irKeyGroups, new OnMapListener<IrDataList.IrKeyGroup, MyKeyGroup>() {
            @Override
            public MyKeyGroup onMap(IrDataList.IrKeyGroup irKeyGroup, int index) {
                return MyKeyGroup.from(irKeyGroup);
            }
        });
    }

    /**
     * Channel details are found by channel id, country and HD flag; when that lookup gives null,
     * pap2epg leaves the channel fields at their defaults.
     */
    public static EPGProgramData.EPGData pap2epgAuto(TvWallData tvWallData, ProgramData.PairProgram pap) {
        EPGProgramData.EPGData chData = tvWallData.getChannelInfo(pap.cid, pap.ctry, pap.ishd);
        return pap2epg(pap, chData);
    }

    /**
     * Field renames to watch: sn becomes pname, thumb becomes pthumb, nn becomes nname and ctry
     * becomes ctryid.
     */
    public static EPGProgramData.EPGData pap2epg(ProgramData.PairProgram pap, EPGProgramData.EPGData chData) {
        EPGProgramData.EPGData data = new EPGProgramData.EPGData();
        data.cdate = pap.cdate;
        data.cedate = pap.cedate;
        data.ndate = pap.ndate;
        data.nedate = pap.nedate;
        data.isHd = pap.ishd;
        data.cid = pap.cid;
        data.typeId = pap.typeId;
        data.resId = pap.resId;
        data.pname = pap.sn;
        data.pthumb = pap.thumb;
        data.nname = pap.nn;
        data.epi = pap.epi;
        data.weight = pap.weight;
        data.ctryid = pap.ctry;

        // The program fields above are returned even when no channel was found.
        if (chData != null) {
            data.cname = chData.cname;
            data.chnum = chData.chnum;
            data.clogo = chData.clogo;
            data.hidden = chData.hidden;
            data.fee = chData.fee;
        }
        return data;
    }

    /**
     * Produces one EPGProgramData per category, in input order and with its title, even when none
     * of its items yield an entry.
     */
    public static List<EPGProgramData> ui2epg(TvWallData tvWallData, List<UIProgramData.CatItemData> catList) {
        List<EPGProgramData> programDataList = new ArrayList<>();

        for (int i = 0; i < catList.size(); i++) {
            UIProgramData.CatItemData catItemData = catList.get(i);
            EPGProgramData epgData = new EPGProgramData();
            programDataList.add(epgData);

            epgData.setCateTitle(catItemData.getCatTitle());
            for (int j = 0; j < catItemData.getProgramItemLists().size(); j++) {
                UIProgramData.ProgramItem programItem = catItemData.getProgramItemLists().get(j);
                // Items with no program entries add nothing to the category's list.
                if (programItem.getSingleDataList().size() <= 0) continue;

                // The first entry becomes the list row and entries 1 to n-1 hang off it through
                // addOtherPlaying; for example, an item with 3 entries adds 1 row carrying 2
                // other-playing entries.
                EPGProgramData.EPGData rootEpg = pap2epgAuto(tvWallData, programItem.getSingleDataList().get(0));
                epgData.getEPGList().add(rootEpg);
                for (int k = 1; k < programItem.getSingleDataList().size(); k++) {
                    rootEpg.addOtherPlaying(pap2epgAuto(tvWallData, programItem.getSingleDataList().get(k)));
                }
            }
        }
        return programDataList;
    }


    /**
     * Makes one search item per entry in the same order; cdate becomes startTime and cedate
     * becomes endTime.
     */
    public static SearchData epg2SearchData(List<EPGProgramData.EPGData> rawList) {
        SearchData conv = new SearchData();
        for (EPGProgramData.EPGData raw : rawList) {
            PlayingTimeData.EPGData item = new PlayingTimeData.EPGData();
            item.tid = raw.typeId;
            item.cid = raw.cid;
            item.t = raw.time;
            item.n = raw.pname;
            item.ct = raw.ctryid;
            item.rid = raw.resId;
            item.endTime = raw.cedate;
            item.startTime = raw.cdate;
            item.thumb = raw.pthumb;
            item.d = raw.date;
            conv.epgs.add(item);
        }
        return conv;
    }

    /**
     * Entries are not de-duplicated, so two programs on one channel give two identical channels.
     */
    public static ChannelData epg2ChannelData(List<EPGProgramData.EPGData> rawList) {
        ChannelData conv = new ChannelData();
        for (EPGProgramData.EPGData raw : rawList) {
            ChannelData.Channel item = new ChannelData.Channel();
            item.name = raw.cname;
            item.ctyId = raw.ctryid;
            item.fee = raw.fee;
            item.id = raw.cid;
            item.logo = raw.clogo;
            conv.chn.add(item);
        }
        return conv;
    }

    /**
     * Combines remote-level values with the code fields of one IrKey; the learned flag is stored
     * as 1 for true and 0 for false.
     */
    public static RemoteKey irKeyToRemoteKey(int did, int rid, int rekyid, int fre, int type, IrData.IrKey irKey, boolean isLearn) {
        RemoteKey key = new RemoteKey();
        key.setDid(did);
        key.setIsLearn(0);
        key.setRid(rid);
        key.setFre(fre);
        key.setType(type);

        key.setRkid(rekyid);
        key.setIsLearn(isLearn ? 1 : 0);
        key.setFid(irKey.fid);
        key.setFkey(irKey.fkey);
        key.setFname(irKey.fname);
        key.setFormat(irKey.format);
        key.setDcode(irKey.dcode);
        key.setScode(irKey.scode);
        key.setPulse(irKey.pulse);
        key.setExts(irKey.exts);
        return key;
    }

    /**
     * Takes rid, fre and type from the IrData that owns the key.
     */
    public static RemoteKey irKeyToRemoteKey(int did, int rekyid, IrData irData, IrData.IrKey irKey, boolean isLearn) {
        return irKeyToRemoteKey(did, irData.rid, rekyid, irData.fre, irData.type, irKey, isLearn);
    }

    /**
     * Builds one RemoteKey per IrKey in key order, each with key id 0; keyGroups is stored as
     * passed, not copied.
     */
    public static RemoteData irData2RemoteData(int did, IrData irData, List<MyKeyGroup> keyGroups, boolean isLearn) {
        ArrayList<RemoteKey> remoteKeys = new ArrayList<>();

        RemoteData remoteData = new RemoteData();
        remoteData.setDid(did);

        remoteData.setRid(irData.rid);
        remoteData.setFre(irData.fre);
        remoteData.setType(irData.type);
        remoteData.setExtJSON(irData.extJSON);
        remoteData.setKeyGroups(keyGroups);

        remoteData.setExts(irData.exts);
        // 1 when a UI URL is present, 0 when uiUrl is null or empty.
        remoteData.setUiType(TextUtils.isEmpty(irData.uiUrl) ? 0 : 1);
        remoteData.setUiUrl(irData.uiUrl);
        for (int i = 0; i < irData.keys.size(); i++) {
            IrData.IrKey key = irData.keys.get(i);
            remoteKeys.add(irKeyToRemoteKey(did, irData.rid, 0, irData.fre, irData.type, key, isLearn));
        }
        remoteData.setKeys(remoteKeys);
        return remoteData;
    }

    /**
     * Reverse of irData2RemoteData, wrapping the single rebuilt IrData in a new IrDataList.
     */
    public static IrDataList remoteDataToIrData(RemoteData remoteData, List<RemoteKey> remoteKeys) {
        IrDataList irDataList = new IrDataList();
        IrData irData = new IrData();
        irDataList.getIrDataList().add(irData);
        irDataList.keyGroupsJSON = myToIrKeyGroup(remoteData.keyGroups);

        irData.type = (short) remoteData.getType();
        irData.fre = remoteData.getFre();
        irData.rid = remoteData.getRid();
        irData.exts = remoteData.getExts();
        irData.extJSON = remoteData.getExtJSON();
        // keys starts empty rather than null, so a null remoteKeys gives an IrData with zero keys.
        irData.keys = new ArrayList<>();
        irData.uiUrl = remoteData.getUiUrl();
        if (remoteKeys != null) {
            for (int i = 0; i < remoteKeys.size(); i++) {
                RemoteKey remoteKey = remoteKeys.get(i);
                irData.keys.add(remoteKeyToIrKey(remoteKey));
            }
        }

        return irDataList;
    }

    /**
     * Only the code fields come back; did, rid, rkid, fre, type and the learned flag stay on the
     * RemoteKey.
     */
    public static IrData.IrKey remoteKeyToIrKey(RemoteKey remoteKey) {
        IrData.IrKey irKey = new IrData.IrKey();
        irKey.fid = remoteKey.getFid();
        irKey.fkey = remoteKey.getFkey();
        irKey.fname = remoteKey.getFname();
        irKey.format = remoteKey.getFormat();
        irKey.dcode = remoteKey.getDcode();
        irKey.scode = remoteKey.getScode();
        irKey.exts = remoteKey.getExts();
        irKey.pulse = remoteKey.getPulse();
        return irKey;
    }

    /**
     * Channel-only EPGData: program fields such as pname and the dates stay unset.
     */
    public static EPGProgramData.EPGData ch2epg(LineupData.Chnnum chnnum) {
        EPGProgramData.EPGData epgData = new EPGProgramData.EPGData();
        epgData.chnum = chnnum.num;
        epgData.cid = chnnum.cid;
        epgData.cname = chnnum.name;
        epgData.clogo = chnnum.logo;
        epgData.ctryid = chnnum.ctrid;
        epgData.isHd = chnnum.hd;
        epgData.fee = chnnum.fee;
        epgData.hidden = chnnum.hidden;

        return epgData;
    }

    /**
     * Overwrites the pair's channel id, HD flag, number, country and channel type with the lineup
     * entry's values.
     */
    public static void fillTVWallData(ProgramData.PairProgram pairProgram, LineupData.Chnnum chnnum) {
        pairProgram.cid = chnnum.cid;
        pairProgram.ishd = chnnum.hd;
        pairProgram.cnum = chnnum.num;
        pairProgram.ctry = chnnum.ctrid;
        pairProgram.ctype = chnnum.type;
    }
}
