/*
 * Plain holder of the report fields with one getter and setter each; nothing is checked or
 * defaulted, so int fields start at 0 and strings at null until set.
 */
package com.hzy.tvmao.control.param;

/**
 * A report of a remote the user could not find: device type, brand, text and up to three
 * photos (file paths, each may be null).
 */
public class FeedbackParam {

    private int did;
    private String deviceTypeName;
    private String brandName;
    private String desc;
    private String custUid;
    private int areaId;
    private int spId;
    private String rcFrontImg;
    private String rcBackImg;
    private String nameplateImg;

    public int getDid() {
        return did;
    }

    /**
     * Setters return void, so unlike CameraMatchParam's they cannot be chained.
     */
    public void setDid(int did) {
        this.did = did;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCustUid() {
        return custUid;
    }

    public void setCustUid(String custUid) {
        this.custUid = custUid;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getSpId() {
        return spId;
    }

    public void setSpId(int spId) {
        this.spId = spId;
    }

    public String getRcFrontImg() {
        return rcFrontImg;
    }

    public void setRcFrontImg(String rcFrontImg) {
        this.rcFrontImg = rcFrontImg;
    }

    public String getRcBackImg() {
        return rcBackImg;
    }

    public void setRcBackImg(String rcBackImg) {
        this.rcBackImg = rcBackImg;
    }

    public String getNameplateImg() {
        return nameplateImg;
    }

    public void setNameplateImg(String nameplateImg) {
        this.nameplateImg = nameplateImg;
    }
}
