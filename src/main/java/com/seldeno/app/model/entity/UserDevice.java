/*
 * Describes one device a user has added, with its category, remote, brand and display data. It
 * also links to three optional nested objects: remote data, a BLE device and set-top-box extras.
 * It can be passed as a Parcel, with the plain fields first in a fixed order and the three nested
 * objects after them as Parcelables, each read back with its own class loader. getKeys reaches
 * into the nested remote data for the key list.
 */
package com.seldeno.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserDevice implements Parcelable {

    private int did; // userdevice中的did，当前APP最好唯一
    private int dtype; // 品类ID
    private int rid; // 遥控器ID
    private String name; // 设备的名称
    private String brandName; // 品牌名称
    private String model; //品牌型号
    /**
     * Defaults to -1 until setRank or the Parcel constructor sets it.
     */
    private long rank = -1L; // 排序权重
    private int brandId; // 品牌ID
    private int addFrom; // 默认0
    private String groupId;

    /**
     * May be null; getKeys then returns null instead of an empty list.
     */
    private RemoteData remoteData; //对应的遥控数据

    private BleDevice bleDevice;
    private int bleid;

    // 机顶盒相关
    private StbExtra stbExtra; //机顶盒云数据额外的数据
    private int subtype;
    private int uiType;
    private String uiPath;




    public UserDevice() {

    }

    public int getAddFrom() {
        return addFrom;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public int getBleid() {
        return bleid;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getDid() {
        return did;
    }

    public int getDtype() {
        return dtype;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Shortcut to remoteData.getKeys(); callers must handle null when no remote data is attached.
     */
    public List<RemoteKey> getKeys() {
        return remoteData != null ? remoteData.getKeys() : null;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public long getRank() {
        return rank;
    }

    public RemoteData getRemoteData() {
        return remoteData;
    }

    public int getRid() {
        return rid;
    }

    public StbExtra getStbExtra() {
        return stbExtra;
    }

    public int getSubtype() {
        return subtype;
    }

    public String getUiPath() {
        return uiPath;
    }

    public int getUiType() {
        return uiType;
    }

    public void setAddFrom(int addFrom) {
        this.addFrom = addFrom;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public void setBleid(int bleid) {
        this.bleid = bleid;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public void setRemoteData(RemoteData remoteData) {
        this.remoteData = remoteData;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setStbExtra(StbExtra stbExtra) {
        this.stbExtra = stbExtra;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public void setUiPath(String uiPath) {
        this.uiPath = uiPath;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The writes here must match the reads in the Parcel constructor one for one; note that model
     * is written after brandId, not next to brandName, and the constructor follows the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(did);
        dest.writeInt(dtype);
        dest.writeInt(rid);
        dest.writeString(name);
        dest.writeString(brandName);
        dest.writeLong(rank);
        dest.writeInt(brandId);
        dest.writeString(model);
        dest.writeInt(addFrom);
        dest.writeString(groupId);
        dest.writeInt(uiType);
        dest.writeString(uiPath);
        dest.writeInt(bleid);
        dest.writeInt(subtype);
        // writeParcelable records the object's class name and accepts null, so a device with no
        // remote data, set-top-box extras or BLE device still parcels.
        dest.writeParcelable(remoteData, 0);
        dest.writeParcelable(stbExtra, 0);
        dest.writeParcelable(bleDevice, 0);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    public UserDevice(Parcel in) {
        this.did = in.readInt();
        this.dtype = in.readInt();
        this.rid = in.readInt();
        this.name = in.readString();
        this.brandName = in.readString();
        this.rank = in.readLong();
        this.brandId = in.readInt();
        this.model = in.readString();
        this.addFrom = in.readInt();
        this.groupId = in.readString();
        this.uiType = in.readInt();
        this.uiPath = in.readString();
        this.bleid = in.readInt();
        this.subtype = in.readInt();
        // Each nested object is read with the class loader of its expected type so Android can
        // find and instantiate the class named in the stream; a null written by writeToParcel
        // comes back as null.
        this.remoteData = in.readParcelable(RemoteData.class.getClassLoader());
        this.stbExtra = in.readParcelable(StbExtra.class.getClassLoader());
        this.bleDevice = in.readParcelable(BleDevice.class.getClassLoader());
    }

    /**
     * Android uses this to recreate UserDevice objects, and arrays of them, from a Parcel.
     */
    public static final Creator<UserDevice> CREATOR = new Creator<UserDevice>() {
        @Override
        public UserDevice createFromParcel(Parcel in) {
            return new UserDevice(in);
        }

        @Override
        public UserDevice[] newArray(int size) {
            return new UserDevice[size];
        }
    };
}
