package com.hzy.tvmao.model.legacy.api.data;

import com.hzy.tvmao.model.legacy.api.data.epg.EpgResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The older TV wall as PannelTypeId.parse builds it: one item per tab, and the server time of
 * the data.
 */
public class TVWallListInfo implements Serializable {

    private final Date lastUpdate;
    private final ArrayList<ChannelItem> items = new ArrayList<>();

    public TVWallListInfo(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public ArrayList<ChannelItem> getItems() {
        return items;
    }

    /**
     * One tab's rows (kept in ProgramManager's cache by the tab title).
     */
    public static class ChannelItem extends EpgResponse {
        public ChannelItem(String id) {
            super(id);
        }
    }
}
