package com.hzy.tvmao.control.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What a screen hands on: content to share (title, type, content, url, icon, image) and, in the
 * learn flow, the remote being learned (brand, type, operator, model, name).
 * Only the share fields travel through a Parcel (ShareDataCreator reads them in this order).
 */
public class ShareData implements Parcelable, Serializable {

    public static final Parcelable.Creator<ShareData> CREATOR = new ShareDataCreator();

    public String title;
    public int type;
    public String content;
    public String url;
    public int iconId;
    public String imageUrl;

    public String brandName;
    public int brandId;
    public int deviceTypeId;
    public String spName;
    public String modelName;
    public String remoteName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeInt(iconId);
        dest.writeString(imageUrl);
    }
}
