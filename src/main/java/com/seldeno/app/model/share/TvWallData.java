/*
 * Keeps a table of channel EPG entries keyed by channel id, country id and HD flag, and answers
 * lookups and text searches against it. The table is filled either from a lineup's channel list or
 * from program listings. Each fill method clears the table first, so the last one called wins.
 * Only the entries are parcelled, and the keys are rebuilt from each entry's own cid, ctryid and
 * isHd when the table is read back.
 */
package com.seldeno.app.model.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.data.api.LineupData.Chnnum;
import com.seldeno.app.model.bean.ChannelKey;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.bean.EPGProgramData.EPGData;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvWallData implements Parcelable {

    /**
     * Search modes: by channel id or name, by resource id or program name, or by either.
     */
    public static final int TYPE_ALL   = 0;
    public static final int TYPE_RESID = 1;
    public static final int TYPE_CID   = 2;

    /**
     * One entry per key; a later put with an equal key replaces the earlier entry.
     */
    private Map<ChannelKey, EPGData> map = new HashMap<>();

    private void putEpg(EPGData epg) {
        map.put(new ChannelKey(epg.cid, epg.ctryid, epg.isHd), epg);
    }

    public TvWallData() {
    }

    /**
     * Prefers the HD entry (hd 1) and falls back to hd 0; returns null if neither exists.
     */
    public EPGData getChNoLimit(int cid, String ctryid) {
        EPGData channelInfo = getChannelInfo(cid, ctryid, 1);
        if (channelInfo != null) {
            return channelInfo;
        }
        return getChannelInfo(cid, ctryid, 0);
    }

    public EPGData getChannelInfo(int cid, String ctryid, int hd) {
        return map.get(new ChannelKey(cid, ctryid, hd));
    }

    /**
     * Returns a new list in the map's iteration order; an empty or null key, or a type other than
     * the three constants, gives an empty list.
     */
    public List<EPGData> search(String key, int type) {
        List<EPGData> allList = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return allList;
        }

        // Parsed only for TYPE_CID with an all-digit key; for any other case it stays -1.
        int keyCid = -1;

        if (type == TYPE_CID && TextUtils.isDigitsOnly(key)) {
            try {
                keyCid = Integer.parseInt(key);
            } catch (NumberFormatException e) {
                // Too long for an int, so no cid can equal it; cname matching still applies.
            }
        }

        for (Map.Entry<ChannelKey, EPGData> entry : map.entrySet()) {
            EPGData epg = entry.getValue();

            // Name matches are case-insensitive substring tests, while resId must equal the key
            // exactly; for TYPE_CID the key "12" matches cid 12 and any cname containing "12".
            boolean cidIsContained = epg.cid == keyCid || StringUtil.containsNoCase(epg.cname, key);
            boolean ridIsContained = key.equals(epg.resId) || StringUtil.containsNoCase(epg.pname, key);

            if (type == TYPE_CID && cidIsContained) {
                allList.add(epg);
            } else if (type == TYPE_RESID && ridIsContained) {
                allList.add(epg);
            } else if (type == TYPE_ALL && ( cidIsContained || ridIsContained)) {
                allList.add(epg);
            }

        }

        return allList;
    }

    /**
     * Keys come from the lineup channel's own cid, ctrid and hd, and values from
     * DataConvUtil.ch2epg.
     */
    public void setChannels(LineupData lineup) {
        map.clear();
        for (Chnnum ch : lineup.list) {
            map.put(new ChannelKey(ch.cid, ch.ctrid, ch.hd), DataConvUtil.ch2epg(ch));
        }
    }

    /**
     * Adds each listed entry and each entry of its other-playing list; where two share a key, the
     * one put last stays.
     */
    public void setProCh(List<EPGProgramData> epglist) {
        map.clear();
        for (EPGProgramData epg : epglist) {
            for (EPGData data : epg.getEPGList()) {
                putEpg(data);

                if (data.getOtherPalyingCh() != null) {
                    for (EPGData otherCh : data.getOtherPalyingCh()) {
                        putEpg(otherCh);
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the values are written; the Parcel constructor rebuilds the keys with putEpg.
        ArrayList<EPGData> list = new ArrayList<>(map.values());
        dest.writeList(list);
    }

    public EPGData getChannelInfo(ChannelKey key) {
        return map.get(key);
    }

    public TvWallData(Parcel in) {
        ArrayList<EPGData> list = in.readArrayList(EPGData.class.getClassLoader());
        for (EPGData epgData : list) {
            putEpg(epgData);
        }
    }

    public static final Creator<TvWallData> CREATOR = new Creator<TvWallData>() {
        @Override
        public TvWallData createFromParcel(Parcel in) {
            return new TvWallData(in);
        }

        @Override
        public TvWallData[] newArray(int size) {
            return new TvWallData[size];
        }
    };

}
