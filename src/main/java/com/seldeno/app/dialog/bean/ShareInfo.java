/*
 * Carries one shared device's fields and converts them to and from the compact string of
 * IndexSetter and IndexGetter, to and from a Parcel, and from a UserDevice. ens and des must write
 * and read the fields in the same order: five base fields, then one path bit that says whether the
 * four optional fields follow. The name is left out when it equals the brand name plus the device
 * type name, and des rebuilds it in that case.
 */
package com.seldeno.app.dialog.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.LogUtil;

import java.util.Objects;

/* 被压缩的原始数据(dtype,rid,name,brandname,brandid,region)
 */
public class ShareInfo implements Parcelable {
    private int dtype;
    private int rid;
    private String name;
    private String brandName;
    private int brandId;
    private int spId;//服务商
    private int aredId;//区域
    private int subtype;//subtype
    private int lid;

    public ShareInfo() {
    }

    /*
 ************************************************************
 *                     F U N C T I O N S                    *
 ************************************************************
*/

    //小于0全部置为0
    private static int alignToInvalid(int i) {
        // A negative id becomes 0, which ens then treats as absent.
        return Math.max(i, 0);
    }

    /**
     * Fills the fields from a shared string; an invalid string leaves every field as it was.
     */
    public void des(String input) {
        IndexGetter getter = IndexOp.getter(input);
        if (getter == null) return;

        // The read order mirrors ens; swapping two reads would shift every later value.
        dtype = getter.getInt();
        rid = getter.getInt();
        name = getter.getString();
        brandName = getter.getString();
        brandId = getter.getInt();
        //有了遥控器信息才会去取可选信息
        if (getter.isNewPathOn()) {
            // These four are read only when bit 1 of path is set, which ens does when spId is
            // above 0.
            spId = getter.getInt();
            aredId = getter.getInt();
            subtype = getter.getInt();
            lid = getter.getInt();
        }

        // An empty name means ens dropped it as brand plus type name, so it is rebuilt here; a
        // name that was null on encode is rebuilt the same way.
        if(TextUtils.isEmpty(name)) {
            name = brandName + ConstsDeviceType.getName(dtype);
        }

        LogUtil.d(toString());
    }

    /**
     * Produces the shared string; zero or negative ints go out as empty regions and come back as
     * 0.
     */
    public String ens() {
        IndexSetter setter = IndexOp.settter();

        setter.appendInt(dtype);
        setter.appendInt(rid);
        // With brand "B" and type name "T", a name of "BT" is sent as empty.
        setter.appendSting(isBrandOnlyName() ? null : name);
        setter.appendSting(brandName);
        setter.appendInt(brandId);

        // setNewPath returns its argument, so the optional group is written only when spId is
        // positive, and the other three optional fields are dropped otherwise even if they are
        // set.
        if (setter.setNewPath(spId > 0)) {
            setter.appendInt(spId);
            setter.appendInt(aredId);
            setter.appendInt(subtype);
            setter.appendInt(lid);
        }

        String ret = setter.build();
        LogUtil.d(toString());
        return ret.replace("\n", "");
    }


    //判断名字是否为品牌名+遥控器类型名
    private boolean isBrandOnlyName() {
        // Compares against the same expression des uses to rebuild the name, so a dropped name
        // decodes back to the same text.
        return name != null && name.equals(brandName + ConstsDeviceType.getName(dtype));
    }

    /*
 ************************************************************
 *             O V E R R I D E    M E T H O D S             *
 ************************************************************
*/

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShareInfo shareInfo = (ShareInfo) o;
        // Compares all nine fields, matching hashCode.
        return dtype == shareInfo.dtype && rid == shareInfo.rid && brandId == shareInfo.brandId && spId == shareInfo.spId && aredId == shareInfo.aredId && subtype == shareInfo.subtype && lid == shareInfo.lid && Objects.equals(name, shareInfo.name) && Objects.equals(brandName, shareInfo.brandName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dtype, rid, name, brandName, brandId, spId, aredId, subtype, lid);
    }

    @Override
    public String toString() {
        return "ShareInfo{" +
                "dtype=" + dtype +
                ", rid=" + rid +
                ", name='" + name + '\'' +
                ", brandName='" + brandName + '\'' +
                ", brandId=" + brandId +
                ", spId=" + spId +
                ", aredId=" + aredId +
                ", subtype=" + subtype +
                ", lid=" + lid +
                '}';
    }


    /*
 ************************************************************
 *      F R O M --  O T H E R    F U N C T I O N S         *
 ************************************************************
*/

    /*
    * 将设备数据转化为分享数据*/
    public static ShareInfo fromDevice(UserDevice ud) {
        // Copies the base fields; the four optional ones stay 0 when the device has no extra
        // block, so ens then writes no optional group.
        ShareInfo si = new ShareInfo();

        si.rid = ud.getRid();
        si.dtype = ud.getDtype();
        si.name = ud.getName();
        si.brandId = ud.getBrandId();
        si.brandName = ud.getBrandName();
        if (ud.getStbExtra() != null) {
            // Area and service ids are clamped to 0 or above; subtype and lid are copied as they
            // are.
            si.aredId = alignToInvalid(ud.getStbExtra().getAreaid());
            si.spId = alignToInvalid(ud.getStbExtra().getSpid());
            si.subtype = ud.getSubtype();
            si.lid = ud.getStbExtra().getLineupid();
        }
        return si;
    }


    /*
 ************************************************************
 *             G E T         M E T H O D S                  *
 ************************************************************
*/
    public int getDtype() {
        return dtype;
    }

    public int getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getSpId() {
        return spId;
    }

    public int getAredId() {
        return aredId;
    }

    public int getSubtype() {
        return subtype;
    }

    public int getLid() {
        return lid;
    }

    /*
 ************************************************************
 *             S E T         M E T H O D S                  *
 ************************************************************
*/
    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setSpId(int spId) {
        this.spId = spId;
    }

    public void setAredId(int aredId) {
        this.aredId = aredId;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    /**
     * Unlike the other setters, this returns this so calls can be chained.
     */
    public ShareInfo setLid(int lid) {
        this.lid = lid;
        return this;
    }

    /*
 ************************************************************
 *                 P A R C E L A B L E   D A T A 
 ************************************************************
*/
    public ShareInfo(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them; both must change together.
        dtype = in.readInt();
        rid = in.readInt();
        name = in.readString();
        brandName = in.readString();
        brandId = in.readInt();
        spId = in.readInt();
        aredId = in.readInt();
        subtype = in.readInt();
        lid = in.readInt();
    }

    /**
     * Parcelable needs this; it rebuilds an instance through the Parcel constructor.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(dtype);
        parcel.writeInt(rid);
        parcel.writeString(name);
        parcel.writeString(brandName);
        parcel.writeInt(brandId);
        parcel.writeInt(spId);
        parcel.writeInt(aredId);
        parcel.writeInt(subtype);
        parcel.writeInt(lid);
    }
}
