/*
 * Groups a lineup's settings with its list of LineupCh entries as public fields. Most fields also
 * have a plain getter and setter. list has neither and is reached only through the field. Nothing
 * is validated or copied.
 */
package com.seldeno.app.model.entity;

import java.util.List;

public class LineupFull {

    public int fre;
    public int stbrid;
    public int did;
    public int areaId;
    public int llid;
    public int lid;
    /**
     * type is a short, so setType needs a short argument.
     */
    public short type;

    /**
     * mson is the only string field and starts null.
     */
    public String mson;
    public int tvrid;
    public int tvsId;

    /**
     * list starts null, so callers must assign it before iterating.
     */
    public List<LineupCh> list;

    public int getAreaId() {
        return areaId;
    }

    public int getDid() {
        return did;
    }

    public int getFre() {
        return fre;
    }

    public int getLid() {
        return lid;
    }

    public int getLlid() {
        return llid;
    }

    public String getMson() {
        return mson;
    }

    public int getStbrid() {
        return stbrid;
    }

    public int getTvrid() {
        return tvrid;
    }

    public int getTvsId() {
        return tvsId;
    }

    public short getType() {
        return type;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public void setLlid(int llid) {
        this.llid = llid;
    }

    public void setMson(String mson) {
        this.mson = mson;
    }

    public void setStbrid(int stbrid) {
        this.stbrid = stbrid;
    }

    public void setTvrid(int tvrid) {
        this.tvrid = tvrid;
    }

    public void setTvsId(int tvsId) {
        this.tvsId = tvsId;
    }

    public void setType(short type) {
        this.type = type;
    }
}
