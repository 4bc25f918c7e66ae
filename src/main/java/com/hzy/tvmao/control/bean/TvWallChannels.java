/*
 * Accumulates TvWallFavChannel entries across calls, together with a date and an end flag that
 * TvWallItem.buildItems reads when deciding whether to add a bottom row.
 */
package com.hzy.tvmao.control.bean;

import com.seldeno.app.data.TvWallFavList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TvWallChannels {
    private List<TvWallFavList.TvWallFavChannel> channels = new ArrayList<TvWallFavList.TvWallFavChannel>();
    private boolean isEnd;
    private Date date;

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public List<TvWallFavList.TvWallFavChannel> getChannels() {
        return channels;
    }

    /**
     * Appends to the existing list instead of replacing it, so two calls with two channels each
     * leave four.
     */
    public void setChannels(List<TvWallFavList.TvWallFavChannel> channels) {
        if (this.channels == null) {
            this.channels = channels;
        } else {
            this.channels.addAll(channels);
        }
    }

}
