/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
 * Options of a LocationClient request.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    /**
     * This stub's LocationClient reads only openGps and needAddress; the other settings have no
     * effect.
     */
    boolean openGps;
    int priority;
    boolean needAddress;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
