/*
 * Builds the payload for syncing a channel lineup: area, sp and lineup ids, a remote id, and one
 * PostLineupBean per channel converted from ChannelInfo records. The constructor does the
 * conversion, and the whole list can later be read or replaced through the accessors.
 */
package com.hzy.tvmao.control.bean;

import com.hzy.tvmao.data.entity.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class SyncLineupBean {
    private int areaId;
    private int spId;
    private int lineupId;
    private int remoteId;

    /**
     * Initialised before the constructor body runs, so the constructor can append to it directly.
     */
    private List<PostLineupBean> lineupList = new ArrayList<PostLineupBean>();
    
    public int getAreaId() {
        return areaId;
    }

    public int getLineupId() {
        return lineupId;
    }

    public List<PostLineupBean> getLineupList() {
        return lineupList;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public int getSpId() {
        return spId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }


    public void setLineupId(int lineupId) {
        this.lineupId = lineupId;
    }

    public void setLineupList(List<PostLineupBean> lineupList) {
        this.lineupList = lineupList;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public void setSpId(int spId) {
        this.spId = spId;
    }

    public SyncLineupBean(int areaId, int spId, int lineupId, int remoteId,
            List<ChannelInfo> channelInfos) {
        super();
        this.areaId = areaId;
        this.spId = spId;
        this.lineupId = lineupId;
        this.remoteId = remoteId;

        // channelInfos must be non-null. Each entry yields one PostLineupBean in the same order,
        // so three ChannelInfo records give a three-item list and an empty input gives an empty
        // one.
        for(ChannelInfo info : channelInfos){
            lineupList.add(new PostLineupBean(info));
        }
    }
    
    /**
     * An inner, non-static class, so each instance holds a reference to its enclosing
     * SyncLineupBean and must be created through one. Its constructor copies channelId, countryId,
     * num and hd from a ChannelInfo.
     */
    public class PostLineupBean{
        private String ctrid;
        private int cid;
        private int num;
        public int hd;
                
        public String getCtrid() {
            return ctrid;
        }

        public int getCid() {
            return cid;
        }

        public int getNum() {
            return num;
        }

        public int getHd() {
            return hd;
        }

        public void setCtrid(String ctrid) {
            this.ctrid = ctrid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setNum(int num) {
            this.num = num;
        }
        
        public void setHd(int hd) {
            this.hd = hd;
        }

        public PostLineupBean(ChannelInfo info){
            this.cid = info.channelId;
            this.ctrid = info.countryId;
            this.num = info.num;
            this.hd = info.hd;
        }
    }
}
