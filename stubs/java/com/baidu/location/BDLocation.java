/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
 * One location result: result type, coordinates and address.
 */
package com.baidu.location;

public class BDLocation {

    /** Result from satellite positioning. */
    public static final int TypeGpsLocation = 61;
    /** Result from network positioning. */
    public static final int TypeNetWorkLocation = 161;
    /** The location service could not give a result. */
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private Address addr;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddr(Address addr) {
        this.addr = addr;
    }

    public String getProvince() {
        return addr == null ? null : addr.province;
    }

    public String getCity() {
        return addr == null ? null : addr.city;
    }

    public String getDistrict() {
        return addr == null ? null : addr.district;
    }

    public String getAddrStr() {
        return addr == null ? null : addr.address;
    }

    @Override
    public String toString() {
        return "BDLocation[type=" + locType + ", lat=" + latitude + ", lng=" + longitude
                + ", addr=" + getAddrStr() + "]";
    }
}
