/*
 * Holds one infrared remote key and lets it be passed between Android components as a Parcel. The
 * signal codes (scode, dcode, pulse) are kept wrapped in EncData, and the IKKIrKey string getters
 * and setters unwrap them with getData or wrap them with EncData.from. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. Within that stream the three codes
 * are flattened to plain strings, and the exts map is flattened to JSON through the Kookong SDK's
 * JSON proxy.
 */
package com.seldeno.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.utils.json.TypeReference;
import com.seldeno.app.model.util.EncData;
import com.seldeno.app.uikit.iface.IKKIrKey;

import java.util.HashMap;

public class RemoteKey implements Parcelable, IKKIrKey {

    private int rkid;
    private int lrid;
    private int rid;
    private String fname;
    private int format;
    private int type;
    private int fre;
    private int fid;
    private String fkey;
    /**
     * Stored as EncData; the IKKIrKey string accessors convert to and from this wrapper, while
     * getEscode and setEscode expose it directly.
     */
    private EncData escode;
    private EncData edcode;
    private EncData epulse;
    //学习的时候
    private int isLearn;
    /**
     * Extra values keyed by integer; carried through a Parcel as one JSON string rather than entry
     * by entry.
     */
    public HashMap<Integer, String> exts;
    private int did;


    public RemoteKey() {

    }

    /**
     * Needs edcode set first, by setDcode, setEdcode or the Parcel constructor, since it is
     * dereferenced directly.
     */
    @Override
    public String getDcode() {
        return edcode.getData();
    }

    public int getDid() {
        return did;
    }

    public EncData getEdcode() {
        return edcode;
    }

    public EncData getEpulse() {
        return epulse;
    }

    public EncData getEscode() {
        return escode;
    }

    @Override
    public HashMap<Integer, String> getExts() {
        return exts;
    }

    @Override
    public int getFid() {
        return fid;
    }

    @Override
    public String getFkey() {
        return fkey;
    }

    @Override
    public String getFname() {
        return fname;
    }

    @Override
    public int getFormat() {
        return format;
    }

    public int getFre() {
        return fre;
    }

    @Override
    public int getFrequence() {
        return getFre();
    }

    @Override
    public String getId() {
        return rkid + "";
    }

    public int getIsLearn() {
        return this.isLearn;
    }

    public int getLrid() {
        return lrid;
    }

    @Override
    public String getPulse() {
        return epulse != null ? epulse.getData() : null;
    }

    @Override
    public int getRid() {
        return this.rid;
    }

    public int getRkid() {
        return rkid;
    }

    @Override
    public String getScode() {
        return escode.getData();
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void setDcode(String dcode) {
        edcode = EncData.from(dcode);
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setEdcode(EncData edcode) {
        this.edcode = edcode;
    }

    public void setEpulse(EncData epulse) {
        this.epulse = epulse;
    }

    public void setEscode(EncData escode) {
        this.escode = escode;
    }

    @Override
    public void setExts(HashMap<Integer, String> exts) {
        this.exts = exts;
    }

    @Override
    public void setFid(int fid) {
        this.fid = fid;
    }

    @Override
    public void setFkey(String fkey) {
        this.fkey = fkey;
    }

    @Override
    public void setFname(String fname) {
        this.fname = fname;
    }

    @Override
    public void setFormat(int format) {
        this.format = format;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }

    @Override
    public void setFrequence(int frequence) {
        setFre(frequence);
    }

    /**
     * Inverse of getId: "105" sets rkid to 105 and getId then returns "105"; Integer.parseInt
     * throws NumberFormatException for text that is not a decimal int, leaving rkid unchanged.
     */
    @Override
    public void setId(String strId) {
        setRkid(Integer.parseInt(strId));
    }

    public void setIsLearn(int isLearn) { this.isLearn = isLearn; }

    public void setLrid(int lrid) {
        this.lrid = lrid;
    }

    @Override
    public void setPulse(String pulse) {
        epulse = EncData.from(pulse);
    }

    @Override
    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setRkid(int rkid) {
        this.rkid = rkid;
    }

    @Override
    public void setScode(String scode) {
        escode = EncData.from(scode);
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format, and the Parcel constructor reads the same fields in
     * the same order, so any field that is added, removed or moved must change in both places
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rkid);
        dest.writeInt(isLearn);
        dest.writeInt(did);
        dest.writeInt(lrid);
        dest.writeInt(rid);
        dest.writeInt(fre);
        dest.writeInt(type);
        dest.writeInt(fid);
        dest.writeString(fkey);
        dest.writeString(fname);
        dest.writeInt(format);
        // escode and edcode are written through getData, so both must be set before parceling;
        // only epulse may be null, and then a null string is written.
        dest.writeString(escode.getData());
        dest.writeString(edcode.getData());
        dest.writeString(epulse != null ? epulse.getData() : null);
        // exts goes out as a JSON string in the last slot, matching the final readString in the
        // constructor.
        String extStr = KookongSDK.getJsonProxy().toJson(exts);
        dest.writeString(extStr);
    }

    public RemoteKey(Parcel in) {
        this.rkid = in.readInt();
        this.isLearn = in.readInt();
        this.did = in.readInt();
        this.lrid = in.readInt();
        this.rid = in.readInt();
        this.fre = in.readInt();
        this.type = in.readInt();
        this.fid = in.readInt();
        this.fkey = in.readString();
        this.fname = in.readString();
        this.format = in.readInt();
        // Each code is rewrapped from its string with EncData.from, including the pulse slot,
        // which may hold a null string.
        this.escode = EncData.from(in.readString());
        this.edcode = EncData.from(in.readString());
        this.epulse = EncData.from(in.readString());
        String extStr = in.readString();
        // The anonymous TypeReference keeps the generic type HashMap<Integer,String> at runtime,
        // so the parser can turn the JSON object's string keys back into Integer keys.
        this.exts = KookongSDK.getJsonProxy().fromJsonByType(extStr,
                new TypeReference<HashMap<Integer,String>>(){});

    }

    /**
     * Android uses this to rebuild RemoteKey objects, and arrays of them, from a Parcel.
     */
    public static final Creator<RemoteKey> CREATOR = new Creator<RemoteKey>() {
        @Override
        public RemoteKey createFromParcel(Parcel in) {
            return new RemoteKey(in);
        }

        @Override
        public RemoteKey[] newArray(int size) {
            return new RemoteKey[size];
        }
    };
}
