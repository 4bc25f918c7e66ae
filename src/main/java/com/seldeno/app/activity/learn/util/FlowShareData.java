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
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    /**
     * createFromParcel must read the fields in exactly this order and with the same types. A new
     * field has to go in at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandName);
        dest.writeInt(this.brandId);
        dest.writeString(this.model);
        dest.writeString(this.sp);
        dest.writeInt(this.deviceType);
        dest.writeString(this.filePath);
    }

    public static final Parcelable.Creator<FlowShareData> CREATOR = new Parcelable.Creator<FlowShareData>() {
        @Override
        public FlowShareData createFromParcel(Parcel s) {
            FlowShareData d = new FlowShareData();
            d.brandName = s.readString();
            d.brandId = s.readInt();
            d.model = s.readString();
            d.sp = s.readString();
            d.deviceType = s.readInt();
            d.filePath = s.readString();
            return d;
        }

        @Override
        public FlowShareData[] newArray(int size) {
            return new FlowShareData[size];
        }
    };
}
