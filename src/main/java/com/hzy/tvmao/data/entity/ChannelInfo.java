/*
 * Maps one row of the "lineup" table to a channel, with its number, name, logo, flags, and owning
 * lineup and device. The number and name are held either in plain fields or as byte arrays
 * produced by StreamHelper: encrypt fills the byte arrays and blanks the plain fields, and decrypt
 * restores the plain fields from them. getChannelKey packs channelId, countryId and hd into a
 * ChannelKey, which compares and hashes by those three fields.
 */
package com.hzy.tvmao.data.entity;

import com.hzy.tvmao.model.legacy.api.StreamHelper;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.StringUtils;

import java.io.Serializable;

import lib.db.orm.annotation.Column;
import lib.db.orm.annotation.Id;
import lib.db.orm.annotation.Table;

@Table(name = "lineup")
public final class ChannelInfo implements Serializable {

    /**
     * Row id, mapped to the _id column; it is 0 until assigned.
     */
    @Id(column = "_id")
    public int id = 0;

    // channel info
    @Column(column = "channel_id")
    public int channelId = 0;

    @Column(column = "channel_num")
    public int num = 0;

    @Column(column = "channel_name")
    public String name = "";

    //解密功能使用
    @Column(column = "enc_num")
    public byte[] encNum;
    @Column(column = "enc_name")
    public byte[] encName;

    @Column(column = "logo")
    public String logo = "";

    @Column(column = "hidden")
    public int hidden = 0;

    @Column(column = "hd")
    public short hd = 0;

    @Column(column = "country_id")
    public String countryId = "";

    @Column(column = "sequence")
    public int sequence;

    @Column(column = "lineup_id")
    public int lineupId;

    @Column(column = "type")
    public short type = 0;

    @Column(column = "fee")
    public short fee = 0;

    @Column(column = "device_id")
    public int deviceId = 0;

    private ChannelKey channelKey;

    /**
     * Decodes the name first, then the number, which parseIntSafe turns into num. If the number
     * step fails, the new name stays set. Errors are printed, not thrown.
     */
    public void decrypt() {
        try {
            name = new String(StreamHelper.dec(encName), "UTF-8");
            String num = new String(StreamHelper.dec(encNum), "UTF-8");
            this.num = StringUtils.parseIntSafe(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After success, num is -1 and name is empty, so callers must decrypt before reading them. On
     * failure, both plain fields keep their values.
     */
    public void encrypt() {
        try {
            encNum = StreamHelper.enc(String.valueOf(num).getBytes("UTF-8"));
            encName = StreamHelper.enc(name.getBytes("UTF-8"));
            num = -1;
            name = "";
        } catch (Exception e) {
            Logger.logDebug("encrypt failed");
            e.printStackTrace();
        }
    }

    /**
     * Built on the first call and cached, so later changes to channelId, countryId or hd are not
     * reflected in the returned key.
     */
    public ChannelKey getChannelKey() {
        if (channelKey == null) {
            channelKey = new ChannelKey(channelId, countryId, hd);
        }
        return channelKey;
    }

    @Override
    public String toString() {
        return "ChannelInfo [_id=" + id + ", channelId=" + channelId + ", name="
                + name + ", logo=" + logo + ", ishidden=" + hidden + ", num="
                + num + ", isHd=" + hd + ", countryId=" + countryId
                + ", linupId=" + lineupId + ", type=" + type + ", fee=" + fee + ", deviceId=" + deviceId + ", encnum=" + encNum + "]";
    }

    /**
     * Value key whose equality and hash use channelId, countryId (which may be null) and hd.
     */
    public static class ChannelKey implements Serializable {
        public int channelId = 0;
        public String countryId = "";
        public int hd = 0;

        public ChannelKey(int channelId, String countryId, int hd) {
            this.channelId = channelId;
            this.countryId = countryId;
            this.hd = hd;
        }

        public ChannelKey() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Requires an exact class match, so an instance of a subclass never equals a
            // ChannelKey.
            if (ChannelKey.class != obj.getClass())
                return false;
            ChannelKey other = (ChannelKey) obj;
            if (channelId != other.channelId)
                return false;
            if (countryId == null) {
                if (other.countryId != null)
                    return false;
            } else if (!countryId.equals(other.countryId))
                return false;
            if (hd != other.hd)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Example with channelId 5, countryId null and hd 1: 31+5=36, then 31*36+0=1116, then
            // 31*1116+1=34597.
            final int prime = 31;
            int result = 1;
            result = prime * result + channelId;
            result = prime * result
                    + ((countryId == null) ? 0 : countryId.hashCode());
            result = prime * result + hd;
            return result;
        }

    }
}
