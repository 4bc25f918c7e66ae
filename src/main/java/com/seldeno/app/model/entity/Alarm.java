/*
 * Mutable record of one alarm entry with eleven fields. Each field has a plain getter and setter,
 * and there is no validation, default or derived value.
 */
package com.seldeno.app.model.entity;

public class Alarm {
    private int alarmId;
    private int cid;
    private String cname;
    /**
     * Start and end times are kept as strings, so nothing here parses them or checks that the end
     * follows the start.
     */
    private String endTime;
    private String eventId;
    /**
     * isHd is an int, not a boolean, and the class accepts any value for it.
     */
    private int isHd;
    private String resId;
    private String sn;
    private String startTime;
    private String thumb;
    /**
     * typeId is stored as given; no set of allowed values is enforced here.
     */
    private int typeId;

    public int getAlarmId() {
        return alarmId;
    }

    public int getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEventId() {
        return eventId;
    }

    public int getIsHd() {
        return isHd;
    }

    public String getResId() {
        return resId;
    }

    public String getSn() {
        return sn;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getThumb() {
        return thumb;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setIsHd(int isHd) {
        this.isHd = isHd;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
