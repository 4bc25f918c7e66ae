/*
 * Rebuilds ShareData objects from a Parcel for Android's Parcelable mechanism.
 */
package com.hzy.tvmao.control.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ShareDataCreator implements Parcelable.Creator<ShareData> {
    @Override
    public ShareData createFromParcel(Parcel in) {
        // Fields are read in a fixed order (title, type, content, url, iconId, imageUrl), which
        // must match the order they were written, since a Parcel carries no field names.
        ShareData data = new ShareData();
        data.title = in.readString();
        data.type = in.readInt();
        data.content = in.readString();
        data.url = in.readString();
        data.iconId = in.readInt();
        data.imageUrl = in.readString();
        return data;
    }

    @Override
    public ShareData[] newArray(int size) {
        return new ShareData[size];
    }
}
