/*
 * Carries one remote's data behind the IKKIrData interface and can be passed through an Android
 * Parcel. Several interface methods are views over the same fields: getFre and getFrequence share
 * fre, and getId and setId convert lrid to and from a string. writeToParcel and the Parcel
 * constructor handle all eleven fields in one fixed order, from lrid through keys, and CREATOR
 * rebuilds instances through that constructor. keyGroups, extJSON and exts are public, so they can
 * be changed without the setters.
 */
package com.seldeno.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldeno.app.model.conv.MyKeyGroup;
import com.seldeno.app.uikit.iface.IKKIrData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemoteData implements Parcelable, IKKIrData<RemoteKey> {
    private int lrid;
    private int did;
    private int rid;
    private int fre;
    private int type;

    public List<MyKeyGroup> keyGroups;
    public String extJSON;
    public HashMap<Integer, String> exts;

    private int uiType;
    private String uiUrl;
    private ArrayList<RemoteKey> keys;

    public int getDid() {
        return did;
    }

    @Override
    public String getExtJSON() {
        return extJSON;
    }

    @Override
    public HashMap<Integer, String> getExts() {
        return exts;
    }

    public int getFre() {
        return fre;
    }

    @Override
    public int getFrequence() {
        return fre;
    }

    @Override
    public String getId() {
        // The id string is lrid in decimal; for example, lrid 42 gives "42".
        return lrid + "";
    }

    public List<MyKeyGroup> getKeyGroups() {
        return keyGroups;
    }

    public int getLrid() {
        return lrid;
    }

    @Override
    public ArrayList<RemoteKey> getKeys() {
        return keys;
    }

    @Override
    public int getRid() {
        return rid;
    }

    @Override
    public int getType() {
        return type;
    }

    public int getUiType() {
        return uiType;
    }

    @Override
    public String getUiUrl() {
        return uiUrl;
    }

    public void setDid(int did) {
        this.did = did;
    }

    @Override
    public void setExtJSON(String extJSON) {
        this.extJSON = extJSON;
    }

    @Override
    public void setExts(HashMap<Integer, String> exts) {
        this.exts = exts;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }

    @Override
    public void setFrequence(int fre) {
        this.fre = fre;
    }

    @Override
    public void setId(String id) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric input, so
        // setId("abc") fails and leaves lrid unchanged. setId("42") round-trips with getId.
        this.lrid = Integer.parseInt(id);
    }

    public void setKeyGroups(List<MyKeyGroup> keyGroups) {
        this.keyGroups = keyGroups;
    }

    @Override
    public void setKeys(ArrayList<RemoteKey> keys) {
        this.keys  = keys;
    }

    public void setLrid(int lrid) {
        this.lrid = lrid;
    }

    @Override
    public void setRid(int rid) {
        this.rid =rid;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    @Override
    public void setUiUrl(String uiUrl) {
        this.uiUrl = uiUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lrid);
        dest.writeInt(did);
        dest.writeInt(rid);
        dest.writeInt(fre);
        dest.writeInt(type);
        dest.writeString(extJSON);
        // writeList and writeMap write each element with Parcel's generic value writer. MyKeyGroup
        // and RemoteKey objects must be types that writer accepts, or the write throws.
        dest.writeList(keyGroups);
        dest.writeMap(exts);
        dest.writeInt(uiType);
        dest.writeString(uiUrl);
        dest.writeList(keys);
    }

    public RemoteData(Parcel src) {
        lrid = src.readInt();
        did = src.readInt();
        rid = src.readInt();
        fre = src.readInt();
        type = src.readInt();
        extJSON = src.readString();

        // The class loaders let the Parcel find the element classes when it recreates list
        // entries. readHashMap uses HashMap's loader, which is enough for the map's Integer keys
        // and String values.
        keyGroups = src.readArrayList(MyKeyGroup.class.getClassLoader());
        exts = src.readHashMap(HashMap.class.getClassLoader());
        uiType = src.readInt();
        uiUrl = src.readString();
        keys = src.readArrayList(RemoteKey.class.getClassLoader());
    }

    public RemoteData() {
    }

    public static final Creator<RemoteData> CREATOR = new Creator<RemoteData>() {
        @Override
        public RemoteData createFromParcel(Parcel source) {
            return new RemoteData(source);
        }

        @Override
        public RemoteData[] newArray(int size) {
            return new RemoteData[size];
        }
    };


}
