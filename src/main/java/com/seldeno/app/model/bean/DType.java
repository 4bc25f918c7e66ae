/*
 * Describes a device by its main category and subtype, plus area id, sp id and sp name that matter
 * for set-top boxes. A DType moves between screens in one of two ways: as a Parcelable under a
 * caller-chosen key, or as flat "dtype_*" Intent extras written by putToIntent. fromIntent reads
 * back either form. All fields are final, so every constructor, including the Parcel one, must
 * assign each of them.
 */
package com.seldeno.app.model.bean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.seldeno.app.model.entity.UserDevice;

public class DType implements Parcelable {

    public final int dtype;        // 设备的大分类 DF.DTYPE_TV
    public final int areaId;       // 如果是stb, 记录其区域
    public final int spId;         // 如果是stb, 记录其spId
    public final int subtype;      // 设备的子分类
    public final String spName;

    /**
     * Leaves area and sp ids at 0 and spName null.
     */
    public DType(int dtype) {
        this(dtype, 0, 0, null, 0);
    }

    public DType(int dtype, int areaId, int spId, String spName, int subtype) {
        this.dtype = dtype;
        this.areaId = areaId;
        this.spId = spId;
        this.subtype = subtype;
        this.spName = spName;
    }

    public static DType from(int dtype, int areaId, int spId, String spName, int subtype) {
        return new DType(dtype, areaId, spId, spName, subtype);
    }

    public static DType from(int dtype) {
        return new DType(dtype);
    }

    /**
     * A device with no StbExtra gets -1 for spid and areaid, not the 0 used by the single-argument
     * constructor, and a null spName.
     */
    public static DType from(UserDevice device) {
        int spid = device.getStbExtra() == null ? -1 : device.getStbExtra().getSpid();
        int areaid = device.getStbExtra() == null ? -1 : device.getStbExtra().getAreaid();
        String spname = device.getStbExtra() == null ? null : device.getStbExtra().getSpName();
        return new DType(device.getDtype(), areaid, spid, spname, device.getSubtype());
    }

    /**
     * A non-null key that is present in the Intent wins, and its Parcelable is returned as is.
     * Otherwise the flat extras are read. Missing ints there default to 0 and a missing spName
     * gives null.
     */
    public static DType fromIntent(Intent it, String extraKeyName) {
        if (extraKeyName != null && it.hasExtra(extraKeyName)) {
            return it.getParcelableExtra(extraKeyName);

        }
        int dtype = it.getIntExtra("dtype_dtype", 0);
        int areaId = it.getIntExtra("dtype_areaId", 0);
        int spId = it.getIntExtra("dtype_spId", 0);
        int subtype = it.getIntExtra("dtype_subtype", 0);
        String spName = it.getStringExtra("dtype_spName");
        return new DType(dtype, areaId, spId, spName, subtype);
    }

    /**
     * Writes the flat form that fromIntent reads when no Parcelable key is given. The key strings
     * in the two methods must stay the same.
     */
    public void putToIntent(Intent it) {
        it.putExtra("dtype_dtype", dtype);
        it.putExtra("dtype_areaId", areaId);
        it.putExtra("dtype_spId", spId);
        it.putExtra("dtype_subtype", subtype);
        it.putExtra("dtype_spName", spName);
    }

    /**
     * The Parcel order is dtype, areaId, spId, subtype, spName. It differs from the constructor's
     * argument order, where spName comes before subtype, and must match writeToParcel.
     */
    public DType(Parcel in) {
        dtype = in.readInt();
        areaId = in.readInt();
        spId = in.readInt();
        subtype = in.readInt();
        spName = in.readString();
    }

    public static final Creator<DType> CREATOR = new Creator<DType>() {
        @Override
        public DType createFromParcel(Parcel in) {
            return new DType(in);
        }

        @Override
        public DType[] newArray(int size) {
            return new DType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dtype);
        dest.writeInt(areaId);
        dest.writeInt(spId);
        dest.writeInt(subtype);
        dest.writeString(spName);
    }
}
