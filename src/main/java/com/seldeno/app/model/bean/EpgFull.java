/*
 * Holds the list of EPG program groups together with a refresh timestamp. The list starts empty,
 * and the getter returns the stored list rather than a copy.
 */
package com.seldeno.app.model.bean;

import java.util.ArrayList;
import java.util.List;

public class EpgFull {

    /**
     * List<EPGProgramData>
     * 一个节目，对应了一组 它的 跨城市 的 同一类 节目
     */
    private List<EPGProgramData> epgProgramDataList = new ArrayList<>();
    /**
     * Stays 0 until setRefreshTime is called. Its unit is whatever the caller stores.
     */
    private long refreshTime;

    public List<EPGProgramData> getEpgProgramDataList() {
        return epgProgramDataList;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setEpgProgramDataList(List<EPGProgramData> epgProgramDataList) {
        this.epgProgramDataList = epgProgramDataList;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
