/*
 * Holds favourite-channel lineup entries and a showNum flag for display. It is Serializable, so
 * serializing it also needs every LineupData.Chnnum in the list to be serializable. The list
 * starts empty, and the getter returns the stored list itself.
 */
package com.seldeno.app.model.bean;

import com.seldeno.app.data.api.LineupData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavChannelInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<LineupData.Chnnum> dataList = new ArrayList<>();
    private boolean showNum = false;

    public List<LineupData.Chnnum> getDataList() {
        return dataList;
    }

    public boolean isShowNum() {
        return showNum;
    }

    public void setDataList(List<LineupData.Chnnum> dataList) {
        this.dataList = dataList;
    }

    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
    }
}
