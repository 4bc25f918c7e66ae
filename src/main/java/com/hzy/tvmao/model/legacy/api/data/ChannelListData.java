package com.hzy.tvmao.model.legacy.api.data;

import com.hzy.tvmao.data.entity.ChannelInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of channels (the user's favourite channels); meta is the server's paging note.
 */
public class ChannelListData implements Serializable {

    private List<ChannelInfo> list = new ArrayList<>();
    private String meta;
    private boolean numberShown;

    public List<ChannelInfo> getList() {
        return list;
    }

    public void setList(List<ChannelInfo> list) {
        this.list = list;
    }

    public ChannelInfo get(int index) {
        return list.get(index);
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    /**
     * Whether the channels carry numbers of the user's lineup.
     */
    public boolean isNumberShown() {
        return numberShown;
    }

    public void setNumberShown(boolean numberShown) {
        this.numberShown = numberShown;
    }
}
