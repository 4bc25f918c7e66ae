/*
 * Describes one channel entry of a lineup as public fields, and each field is also exposed through
 * a getter and setter that read or write it directly. Most fields have initializers, so a new
 * instance has empty strings for name, logo and countryId and zero for most numbers. linupId and
 * sequence default to 0, and encname and encnum default to null. The class is Serializable with no
 * declared serialVersionUID, so the runtime derives one from the class shape, and adding or
 * renaming a field makes older serialized instances unreadable.
 */
package com.seldeno.app.model.entity;

import java.io.Serializable;

public final class LineupCh implements Serializable {
    /**
     * LINUP_CH的ID
     */
    public int lcid = 0;
    /**
     * LINUP的ID
     */
    public int linupId;
    /**
     * CH的ID
     */
    public int channelId = 0;

    /**
     * name starts as an empty string rather than null, but setName can still store null.
     */
    public String name = "";

    /**
     * 频道号
     */
    public int num = 0;

    /**
     * 频道头像
     */
    public String logo = "";

    /**
     * 是否隐藏
     */
    public int ishidden = 0;

    /**
     * 是否高清
     */
    public short isHd = 0;

    public String countryId = "";

    public short type = 0;

    public short fee = 0;

    public int deviceId = 0;
    /**
     * sequence has no initializer, so it starts at 0 like the other unset ints.
     */
    public int sequence;

    /**
     * The byte array fields start null. Their setters store the given array itself, so later
     * changes to that array show up here.
     */
    public byte[] encname;

    public byte[] encnum;

    public int getChannelId() {
        return channelId;
    }

    public String getCountryId() {
        return countryId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public byte[] getEncname() {
        return encname;
    }

    public byte[] getEncnum() {
        return encnum;
    }

    public short getFee() {
        return fee;
    }

    public short getIsHd() {
        return isHd;
    }

    public int getIshidden() {
        return ishidden;
    }

    public int getLcid() {
        return lcid;
    }

    public int getLinupId() {
        return linupId;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getSequence() {
        return sequence;
    }

    public short getType() {
        return type;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEncname(byte[] encname) {
        this.encname = encname;
    }

    public void setEncnum(byte[] encnum) {
        this.encnum = encnum;
    }

    public void setFee(short fee) {
        this.fee = fee;
    }

    public void setIsHd(short isHd) {
        this.isHd = isHd;
    }

    public void setIshidden(int ishidden) {
        this.ishidden = ishidden;
    }

    public void setLcid(int lcid) {
        this.lcid = lcid;
    }

    public void setLinupId(int linupId) {
        this.linupId = linupId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setType(short type) {
        this.type = type;
    }
}
