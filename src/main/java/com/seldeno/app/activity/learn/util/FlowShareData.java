/*
 * Carries brand name and id, model, sp, device type and file path between Android components as a
 * Parcelable. writeToParcel and CREATOR must handle the fields in the same order, because the
 * parcel stores only the raw values and reading them back depends on position.
 */
package com.seldeno.app.activity.learn.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 传输对象
 */
public class FlowShareData implements Parcelable {
    public String brandName;
    public int brandId;
    public String model;
    public String sp;
    public int deviceType;
    public String filePath;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandName);
        dest.writeInt(this.brandId);
        dest.writeString(this.model);
        dest.writeString(this.sp);
        dest.writeInt(this.deviceType);
        dest.writeString(this.filePath);
    }

    /**
     * Rebuilds through the no-argument constructor, reading strings and ints in exactly the order
     * they were written; null strings come back as null.
     */
    public static final Parcelable.Creator<FlowShareData> CREATOR = new Parcelable.Creator<FlowShareData>() {
        @Override
        public FlowShareData createFromParcel(Parcel in) {
            FlowShareData data = new FlowShareData();
            data.brandName = in.readString();
            data.brandId = in.readInt();
            data.model = in.readString();
            data.sp = in.readString();
            data.deviceType = in.readInt();
            data.filePath = in.readString();
            return data;
        }

        @Override
        public FlowShareData[] newArray(int size) {
            return new FlowShareData[size];
        }
    };
}
