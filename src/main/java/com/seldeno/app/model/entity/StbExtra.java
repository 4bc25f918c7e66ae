/*
 * Value holder for a set-top box's extra settings that can be passed between Android components as
 * a Parcel. writeToParcel and the Parcel constructor share one fixed field order, with the six int
 * fields first and spName last.
 */
package com.seldeno.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StbExtra implements Parcelable {
    int extid; //机顶盒额外信息id
    int did; //对应ir_device
    int areaid; //地区id
    int spid; //运营商id
    int lineupid; //传输平台id
    String spName; //运营商名称
    int bindTvDid; //绑定的电视did

    boolean edited;


    public StbExtra() {
    }

    public int getAreaid() {
        return areaid;
    }

    public int getBindTvDid() {
        return bindTvDid;
    }

    public int getDid() {
        return did;
    }

    public int getExtid() {
        return extid;
    }

    public int getLineupid() {
        return lineupid;
    }

    public String getSpName() {
        return spName;
    }

    public int getSpid() {
        return spid;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setBindTvDid(int bindTvDid) {
        this.bindTvDid = bindTvDid;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void setExtid(int extid) {
        this.extid = extid;
    }

    public void setLineupid(int lineupid) {
        this.lineupid = lineupid;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The six ints are written first and spName last; the Parcel constructor must read in exactly
     * this order, or values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(extid);
        dest.writeInt(did);
        dest.writeInt(areaid);
        dest.writeInt(spid);
        dest.writeInt(lineupid);
        dest.writeInt(bindTvDid);
        dest.writeString(spName);
    }

    /**
     * Mirrors writeToParcel field by field, so a change to one needs the same change in the other.
     */
    public StbExtra(Parcel in) {
        this.extid = in.readInt();
        this.did = in.readInt();
        this.areaid = in.readInt();
        this.spid = in.readInt();
        this.lineupid = in.readInt();
        this.bindTvDid = in.readInt();
        this.spName = in.readString();
    }

    /**
     * Required by Android to rebuild StbExtra instances, and arrays of them, from a Parcel.
     */
    public static final Creator<StbExtra> CREATOR = new Creator<StbExtra>() {
        @Override
        public StbExtra createFromParcel(Parcel in) {
            return new StbExtra(in);
        }

        @Override
        public StbExtra[] newArray(int size) {
            return new StbExtra[size];
        }
    };
}
