/*
 * Base for control panels, holding ID, state, type, index, group and titles, and writing and
 * reading them in one fixed order for parcelling. Subclass creators call readFromParcel, and
 * subclasses extend writeToParcel by appending their own data after these fields. createPannel
 * picks the subclass from a type number, matching the 0 and 1 that the IR and IP constructors set.
 */
package com.hzy.tvmao.ir.control.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * panelType : 0  :  表示 红外遥控板
 * 1  ：  表示 ip
 */
public abstract class Pannel implements Parcelable {

    public static final Parcelable.Creator<Pannel> CREATOR = new PannelCreator();

    private int id;

    /**
     * Stays -1 until it is set or read from a parcel.
     */
    private int state = -1;

    private int type; //ir or ip , default: IR
    private int index;
    private int group;
    private String title;
    private String subtitle;

    /**
     * Only 0 gives an IRPannel; any other value, e.g. -1 or 2, gives an IPPannel.
     */
    public static Pannel createPannel(int type){
        if(0 == type){
            return  new IRPannel();
        }else{
            return new IPPannel();
        }
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel exactly, and subclasses append their data after it.
        dest.writeInt(id);
        dest.writeInt(state);
        dest.writeInt(type);
        dest.writeInt(index);
        dest.writeInt(group);
        dest.writeString(title);
        dest.writeString(subtitle);
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getGroup() {
        return group;
    }

    protected void readFromParcel(Parcel source) {
        id = source.readInt();
        state = source.readInt();
        type = source.readInt();
        index = source.readInt();
        group = source.readInt();
        title = source.readString();
        subtitle = source.readString();
    }
}
