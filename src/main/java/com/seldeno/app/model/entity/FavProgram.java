/*
 * Mutable record of a favourite program entry, with some fields declared after their accessors.
 * Each field has one getter and one setter, and nothing is computed. Start and end times are
 * longs, and nothing here fixes their unit. typeid is a short, so an int must be cast before it is
 * passed to setTypeid.
 */
package com.seldeno.app.model.entity;

public class FavProgram {


    public String getName() {
        return name;
    }

    public String getResId() {
        return resId;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    private String name;

    private String resId;

    private long startTime;

    private long endTime;

    private String thumb;

    private int fpid;


    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getThumb() {
        return thumb;
    }

    public int getFpid() {
        return fpid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setFpid(int fpid) {
        this.fpid = fpid;
    }

    private short typeid;

    public short getTypeid() {
        return typeid;
    }

    public void setTypeid(short typeid) {
        this.typeid = typeid;
    }
}
