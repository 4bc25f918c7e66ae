package com.seldeno.app.dialog.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldeno.app.uikit.data.ResText;

/**
 * One entry of a choice list: its text (a string resource or plain text) and the id handed back
 * when it is chosen. Parcelable, so a list of them travels in a dialog's arguments.
 */
public class ItemInfo implements Parcelable {

    public ResText text;
    public int id;

    public ItemInfo(ResText text, int id) {
        this.text = text;
        this.id = id;
    }

    protected ItemInfo(Parcel in) {
        text = new ResText();
        text.res = in.readInt();
        text.text = in.readString();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(text == null ? 0 : text.res);
        dest.writeString(text == null ? null : text.text);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel in) {
            return new ItemInfo(in);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };
}
