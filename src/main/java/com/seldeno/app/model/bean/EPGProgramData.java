/*
 * Groups EPG entries under one category title and can be passed by Serializable or Parcelable.
 * Each nested EPGData joins channel data (id, country, HD flag, name, logo, number) to program
 * data (type, resource id, name, episode, times, thumbnail). Other channels showing the same
 * program can be hung off one entry with addOtherPlaying. getAllPlayingch then returns them
 * together with the main entry. Epgs.filterEpgs builds these entries by appending straight into
 * the list from getEPGList().
 */
package com.seldeno.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldeno.app.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class EPGProgramData implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * 其中的title
     */
    private String cateTitle;

    /**
     * Starts as an empty list, so callers can append to it right after the no-argument
     * constructor. The Parcel constructor replaces it with the list read from the parcel.
     */
    private ArrayList<EPGData> epgList = new ArrayList<>();

    public EPGProgramData(Parcel in) {
        cateTitle = in.readString();
        // Reads the title, then the typed list, which is the order writeToParcel writes them in.
        epgList = in.createTypedArrayList(EPGData.CREATOR);
    }

    public EPGProgramData() {
    }

    public static final Creator<EPGProgramData> CREATOR = new Creator<EPGProgramData>() {
        @Override
        public EPGProgramData createFromParcel(Parcel in) {
            return new EPGProgramData(in);
        }

        @Override
        public EPGProgramData[] newArray(int size) {
            return new EPGProgramData[size];
        }
    };

    public String getCateTitle() {
        return cateTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object.
     */
    public ArrayList<EPGData> getEPGList() {
        return epgList;
    }

    public void setCateTitle(String title) {
        this.cateTitle = title;
    }

    public void setEpgList(ArrayList<EPGData> epgList) {
        this.epgList = epgList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cateTitle);
        dest.writeTypedList(epgList);
    }

    /**
     * Two EPGData are equal when they match on cid, isHd, typeId, epi, ctryid and resId, that is,
     * the same channel and the same program episode. Names, times, weight, fee and the
     * other-playing list are ignored. hashCode uses the same six fields, so equals and hashCode
     * agree.
     */
    public static class EPGData implements Serializable, Parcelable {

        private static final long serialVersionUID = 1L;

        // CN 所需的关键信息 => 精准 定位到一个televison的节目
        public int cid = 0;//cid
        public String ctryid;//ctryid
        public int weight = 0;
        public int hidden = 0;
        public short isHd = 0;//isHd
        public short fee = 0;
        public short typeId = 0;//ID
        public String resId;//RID
        public String clogo; // CN Logo
        public String cname; // CN Name
        public int chnum = 0; //节目的编号 1，2，3...
        public String pname; // Program Name
        public int epi = 0; //节目期数 如S01-E02的 E02
        public String date;//d
        public String time;//t
        public Date cdate;
        public Date cedate;
        public String nname;//name
        // headers的包的畅想图的地址
        public String pthumb;

        /**
         * Stays null until the first addOtherPlaying call, so getOtherPalyingCh can return null.
         */
        private ArrayList<EPGData> otherPalyingCh;

        public Date ndate;
        public Date nedate;

        public EPGData() {
        }

        public void addOtherPlaying(EPGData data) {
            if (otherPalyingCh == null) {
                otherPalyingCh = new ArrayList<>();
            }
            otherPalyingCh.add(data);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EPGData epgData = (EPGData) o;
            return (cid == epgData.cid &&
                    isHd == epgData.isHd &&
                    typeId == epgData.typeId &&
                    epi == epgData.epi &&
                    Objects.equals(ctryid, epgData.ctryid) &&
                    Objects.equals(resId, epgData.resId));
        }

        /** 获取所有的播放的节目，包括主播放，和其他的播放的 */
        public ArrayList<EPGData> getAllPlayingch() {
            // Builds a new list on each call, with this entry first and then any others. For
            // example, after two addOtherPlaying calls the result holds three entries, with this
            // entry at index 0.
            ArrayList<EPGData> allPlayingch = new ArrayList<>();
            allPlayingch.add(this);
            if (otherPalyingCh != null) {
                allPlayingch.addAll(otherPalyingCh);
            }
            return allPlayingch;
        }

        public ArrayList<EPGData> getOtherPalyingCh() {
            return otherPalyingCh;
        }

        @Override
        public int hashCode() {
            return Objects.hash(cid, ctryid, isHd, typeId, resId, epi);
        }

        /**
         * Compares only the channel key (cid, ctryid, isHd) and ignores which program is on.
         */
        public boolean isSameCh(EPGData other) {
            return cid == other.cid && StringUtil.equals(ctryid, other.ctryid) && isHd == other.isHd;
        }

        /**
         * Compares only the program (resId and typeId). Unlike equals, it ignores the episode and
         * the channel.
         */
        public boolean isSamePro(EPGData other) {
            return StringUtil.equals(resId, other.resId) && typeId == other.typeId;
        }

        @Override
        public String toString() {
            // Includes otherPalyingCh, so nested entries are printed through their own toString.
            return "EPGData{" +
                    "cname='" + cname + '\'' +
                    ", pname='" + pname + '\'' +
                    ", epi=" + epi +
                    ", otherPalyingCh=" + otherPalyingCh +
                    '}';
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. The short fields travel
         * as ints and are narrowed back here. cdate, cedate, ndate and nedate are not in the
         * parcel, so after a Parcel round trip they are null.
         */
        public EPGData(Parcel in) {
            cid = in.readInt();
            ctryid = in.readString();
            isHd = (short) in.readInt();
            fee = (short) in.readInt();
            hidden = in.readInt();
            cname = in.readString();
            clogo = in.readString();
            chnum = in.readInt();
            date = in.readString();
            time = in.readString();
            weight = in.readInt();
            typeId = (short) in.readInt();
            resId = in.readString();
            pname = in.readString();
            nname = in.readString();
            epi = in.readInt();
            pthumb = in.readString();
            // Uses this class's own CREATOR, so nested entries rebuild recursively. A list written
            // as null comes back null.
            otherPalyingCh = in.createTypedArrayList(CREATOR);
        }

        public static final Creator<EPGData> CREATOR = new Creator<EPGData>() {
            @Override
            public EPGData createFromParcel(Parcel in) {
                return new EPGData(in);
            }

            @Override
            public EPGData[] newArray(int size) {
                return new EPGData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any field added here must be read at the same place in the Parcel constructor, or every
         * later field will be read wrongly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cid);
            dest.writeString(ctryid);
            dest.writeInt(isHd);
            dest.writeInt(fee);
            dest.writeInt(hidden);
            dest.writeString(cname);
            dest.writeString(clogo);
            dest.writeInt(chnum);
            dest.writeString(date);
            dest.writeString(time);
            dest.writeInt(weight);
            dest.writeInt(typeId);
            dest.writeString(resId);
            dest.writeString(pname);
            dest.writeString(nname);
            dest.writeInt(epi);
            dest.writeString(pthumb);
            dest.writeTypedList(otherPalyingCh);
        }
    }
}
