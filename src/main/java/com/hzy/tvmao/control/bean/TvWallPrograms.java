/*
 * Accumulates TvWallFavProgram entries across calls together with a date and an end flag. It is
 * the program-side counterpart of TvWallChannels and is read by TvWallItem.buildItems.
 */
package com.hzy.tvmao.control.bean;

import com.seldeno.app.data.TvWallFavList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TvWallPrograms {
    private List<TvWallFavList.TvWallFavProgram> programs = new ArrayList<TvWallFavList.TvWallFavProgram>();
    private boolean isEnd;
    private Date date;

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public List<TvWallFavList.TvWallFavProgram> getPrograms() {
        return programs;
    }

    /**
     * Appends rather than replaces, so a list of three followed by a list of two leaves five
     * programs.
     */
    public void setPrograms(List<TvWallFavList.TvWallFavProgram> programs) {
        if (this.programs == null) {
            this.programs = programs;
        } else {
            this.programs.addAll(programs);
        }
    }
}
