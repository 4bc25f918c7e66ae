/*
 * Holds one record of two ints and three strings and carries it across Android Parcel boundaries.
 * writeToParcel writes acmid, did, name, desc and acstate in that order, and the Parcel
 * constructor reads them back in the same order. CREATOR calls that constructor to rebuild
 * instances and also allocates arrays. A field added on one side must be added at the same
 * position on the other, or every later value is read from the wrong slot.
 */
package com.seldeno.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AcSpecMode implements Parcelable {
    private int acmid;
    private int did;
    private String name;
    private String desc;
    private String acstate;

    public int getAcmid() {
        return acmid;
    }

    public String getAcstate() {
        return acstate;
    }

    public String getDesc() {
        return desc;
    }

    public int getDid() {
        return did;
    }

    public String getName() {
        return name;
    }

    public void setAcmid(int acmid) {
        this.acmid = acmid;
    }

    public void setAcstate(String acstate) {
        this.acstate = acstate;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(acmid);
        dest.writeInt(did);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(acstate);
    }

    /**
     * Null strings survive the round trip, because writeString and readString both carry null.
     */
    public AcSpecMode(Parcel src) {
        acmid = src.readInt();
        did = src.readInt();
        name = src.readString();
        desc = src.readString();
        acstate = src.readString();
    }

    public AcSpecMode() {
    }

    public static final Creator<AcSpecMode> CREATOR = new Creator<AcSpecMode>() {
        @Override
        public AcSpecMode createFromParcel(Parcel source) {
            return new AcSpecMode(source);
        }

        @Override
        public AcSpecMode[] newArray(int size) {
            return new AcSpecMode[size];
        }
    };
}
