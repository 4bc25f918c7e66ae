/*
 * Holds a mac string, a name and an int id, and implements Parcelable so the object can be passed
 * between Android components. writeToParcel writes mac, bleName and bleId in that order, and the
 * Parcel constructor reads them back in the same order. CREATOR relies on that match, so changing
 * one sequence without the other misreads the fields.
 */
package com.seldeno.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {
    private String mac;
    private String bleName;
    private int bleId;

    public int getBleId() {
        return bleId;
    }

    public String getBleName() {
        return bleName;
    }

    public String getMac() {
        return mac;
    }

    public void setBleId(int bleId) {
        this.bleId = bleId;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The no-argument constructor leaves both strings null and bleId at 0.
     */
    public BleDevice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(bleName);
        dest.writeInt(bleId);
    }

    public BleDevice(Parcel src) {
        mac = src.readString();
        bleName = src.readString();
        bleId = src.readInt();
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel source) {
            return new BleDevice(source);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
