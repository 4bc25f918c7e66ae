/*
 * Holds one remote-controlled device's stored attributes together with its panels, and maps
 * numeric device types to display names, short codes and tags. Panels are fetched lazily:
 * findIpPannel and findIrPannel call loadPannels when the list is null, which asks PannelDao for
 * the panels and sets irPannel from the sub-panel of each IR panel found. The object travels
 * between components as a Parcelable, written field by field in writeToParcel and rebuilt in the
 * same order by DeviceCreator. The three static type lookups share one numbering, in which 5, 51
 * and 52 all mean air conditioner.
 */
package com.hzy.tvmao.ir.control.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.data.dao.PannelDao;
import com.seldeno.app.R;

import java.util.List;

public class Device implements Parcelable {

    /**
     * Android looks this creator up when unparcelling; it reads fields in the order writeToParcel
     * writes them.
     */
    public static final Parcelable.Creator<Device> CREATOR = new DeviceCreator();

    int type;
    String name;
    int kind;
    int brandId;
    String code;
    int order;
    String alias;
    /**
     * Stored as an int; isEnabled treats only 1 as enabled, so 0, 2 or -1 all read as disabled.
     */
    int enabled;
    private String key;

    public static int noDeviceId = -1;

    /**
     * Null until loadPannels runs; after unparcelling it is always a list, possibly empty, so the
     * lazy load is skipped.
     */
    List<Pannel> pannels;
    /**
     * Set by loadPannels from PannelDao.getSubPannel, by setIrPannel or from the parcel;
     * getIrPannel returns it without loading, so it stays null until one of these runs.
     */
    IRPannel irPannel;

    public Device setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * Returns the first IPPannel in list order, or null when there is none; panels are loaded
     * first if they were never fetched.
     */
    public IPPannel findIpPannel() {
        IPPannel p = null;
        if (pannels == null) {
            loadPannels();
        }
        for (Pannel pannel : pannels) {
            if (pannel instanceof IPPannel) {
                p = (IPPannel) pannel;
                break;
            }
        }
        return p;
    }

    /**
     * Returns the first IRPannel from the list itself, which need not be the same object as
     * irPannel, since loadPannels takes that one from getSubPannel.
     */
    public IRPannel findIrPannel() {
        IRPannel p = null;
        if (pannels == null) {
            loadPannels();
        }
        for (Pannel pannel : pannels) {
            if (pannel instanceof IRPannel) {
                p = (IRPannel) pannel;
                break;
            }
        }
        return p;
    }

    public IRPannel getIrPannel() {
        return irPannel;
    }

    /**
     * Queries panels by this device's type value and, for every IR panel, fetches its sub-panel by
     * ID; with several IR panels the last one fetched ends up in irPannel.
     */
    public void loadPannels() {
        pannels = PannelDao.getInstance().getPannelsByDevice(type);
        for (Pannel pannel : pannels) {
            if (pannel instanceof IRPannel) {
                irPannel = (IRPannel) PannelDao.getInstance().getSubPannel(pannel.getId());
            }
        }
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /**
     * Maps a type to a localized label through the app's resources; res stays -1 for a type
     * without a case, e.g. 13, and the method then returns an empty string instead of looking up a
     * resource.
     */
    public static String getTypeName(int type) {
        int res = -1;
        switch (type) {
            case 1:
                res = R.string.content_text_settopbox;
                break;
            case 2:
                res = R.string.content_text_tvplayer;
                break;
            case 5:
            case 51:
            case 52:
                res = R.string.content_text_air_condition;
                break;
            case 4:
                res = R.string.content_text_dvd;
                break;
            case 3:
                res = R.string.content_text_box;
                break;
            case 7:
                res = R.string.content_text_power_amplifier;
                break;
            case 6:
                res = R.string.content_text_projector;
                break;
            case 8:
                res = R.string.content_text_fan;
                break;
            case 9:
                res = R.string.content_text_slr_camera;
                break;
            case 10:
                res = R.string.content_text_light;
                break;
            case 11:
                res = R.string.content_text_air_purifier;
                break;
            case 12:  // 热水器
                res = R.string.content_text_water_heater;
                break;
        }
        return (res == -1) ? "" : TmApp.getInstance().getResources().getString(res);
    }

    /**
     * Returns a short lowercase code, e.g. "tv" for 2; a type without a case gives an empty
     * string.
     */
    public static String getTypeCode(int type) {
        String typeCode = "";
        switch (type) {
            case 1:
                typeCode = "stb";
                break;
            case 2:
                typeCode = "tv";
                break;
            case 5:
            case 51:
            case 52:
                typeCode = "ac";
                break;
            case 4:
                typeCode = "dvd";
                break;
            case 3:
                typeCode = "box";
                break;
            case 7:
                typeCode = "av";
                break;
            case 6:
                typeCode = "pj";
                break;
            case 8:
                typeCode = "fan";
                break;
            case 9:
                typeCode = "slr";
                break;
            case 10:
                typeCode = "light";
                break;
            case 11:
                typeCode = "airpf";
                break;
            case 12:
                typeCode = "waterht";
                break;
        }
        return typeCode;
    }

    /**
     * True only for 1 through 12 inclusive, so 51 and 52, which the lookups here accept, return
     * false.
     */
    public static boolean isValidType(int type) {
        if (type != -1 && type <= 12 && type > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Upper-case tag counterpart of getTypeCode with the same cases; a type without a case gives
     * an empty string.
     */
    public static String getTypeTag(int type) {
        String res = "";
        switch (type) {
            case 1:
                res = "STB";
                break;
            case 2:
                res = "TV";
                break;
            case 5:
            case 51:
            case 52:
                res = "AC";
                break;
            case 4:
                res = "DVD";
                break;
            case 3:
                res = "BOX";
                break;
            case 7:
                res = "AV";
                break;
            case 6:
                res = "PROJECTOR";
                break;
            case 8:
                res = "FAN";
                break;
            case 9:
                res = "SLR_CAMERA";
                break;
            case 10:
                res = "LIGHT";
                break;
            case 11:
                res = "AIR_CLEANER";
                break;
            case 12:
                res = "WATER_HEATER";
                break;
        }
        return res;
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format DeviceCreator reads back; adding or reordering a
        // field needs the same change there.
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(kind);
        dest.writeInt(brandId);
        dest.writeString(code);
        dest.writeInt(order);
        dest.writeString(alias);
        dest.writeInt(enabled);
        // The sub-panel and the list elements are written as parcelables, so each carries its
        // class name and is recreated through that class's own creator.
        dest.writeParcelable(irPannel, 0);
        // Panels that were never loaded are written as an empty array.
        dest.writeParcelableArray(pannels == null ? new Pannel[0] : pannels.toArray(new Pannel[pannels.size()]), 0);
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled == 1;
    }

    public int getOrder() {
        return order;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIrPannel(IRPannel irPannel) {
        this.irPannel = irPannel;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
