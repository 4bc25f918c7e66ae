/*
 * A channel lookup key built from a numeric channel id, a country id string and an HD flag. Epgs
 * fills one in and passes it to TvWallData.getChannelInfo. It can also travel through a Parcel, as
 * int, string, int.
 */
package com.seldeno.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ChannelKey implements Parcelable {

    public int channelId = 0;//cid
    public String ctyId = "";//ctryid
    public int isHd = 0;//isHd

    public ChannelKey(int cid, String ctryid, int isHd) {
        this.channelId = cid;
        this.ctyId = ctryid;
        this.isHd = isHd;
    }

    public ChannelKey() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. A change to either method must
     * be made in the other.
     */
    public ChannelKey(Parcel in) {
        channelId = in.readInt();
        ctyId = in.readString();
        isHd = in.readInt();
    }

    public static final Creator<ChannelKey> CREATOR = new Creator<ChannelKey>() {
        @Override
        public ChannelKey createFromParcel(Parcel in) {
            return new ChannelKey(in);
        }

        @Override
        public ChannelKey[] newArray(int size) {
            return new ChannelKey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channelId);
        dest.writeString(ctyId);
        dest.writeInt(isHd);
    }

    /**
     * Matches on the channel id and the HD flag, and on the country id, where null and empty count
     * as equal. For example, (5, null, 1) equals (5, "", 1).
     */
    @Override
    public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (getClass() != o.getClass()) {
                return false;
            }
            ChannelKey other = (ChannelKey) o;
            if (channelId != other.channelId) {
                return false;
            }
            // An empty or null ctyId matches only another empty or null one. Otherwise the text
            // must match exactly.
            if (TextUtils.isEmpty(ctyId)) {
                if (!TextUtils.isEmpty(other.ctyId)) {
                    return false;
                }
            } else if (!ctyId.equals(other.ctyId)) {
                return false;
            }
            if (isHd != other.isHd) {
                return false;
            }
            return true;
    }

    @Override
    public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + channelId;
            result = prime * result + ((ctyId == null) ? 0 : ctyId.hashCode());
            result = prime * result + isHd;
            return result;
    }
}
