/*
 * Parcelable copy of a remote's key group and its rules, so groups can travel in Android parcels.
 * from and to convert between this type and the plain IrDataList.IrKeyGroup, and the nested Rules
 * does the same for each rule. Each parcel constructor must read fields in exactly the order its
 * writeToParcel writes them.
 */
package com.seldeno.app.model.conv;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldeno.app.data.IrDataList;

import java.util.ArrayList;

public class MyKeyGroup extends IrDataList.IrKeyGroup implements Parcelable {

    public static final Creator<MyKeyGroup> CREATOR = new Creator<MyKeyGroup>() {
        @Override
        public MyKeyGroup createFromParcel(Parcel in) {
            return new MyKeyGroup(in);
        }

        @Override
        public MyKeyGroup[] newArray(int size) {
            return new MyKeyGroup[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes; the Rules class loader lets readArrayList rebuild
     * each element through the Rules CREATOR.
     */
    public MyKeyGroup(Parcel in) {
        group_id = in.readInt();
        group_name = in.readString();
        group_name_en = in.readString();
        group_key = in.readString();
        rules = in.readArrayList(Rules.class.getClassLoader());
    }

    public MyKeyGroup(){}

    public static MyKeyGroup from(IrDataList.IrKeyGroup irKeyGroup) {
        if (irKeyGroup == null) return null;
        MyKeyGroup nkg = new MyKeyGroup();
        // Each rule is rebuilt as a parcelable Rules; a null rules list stays null instead of
        // becoming empty.
        if (irKeyGroup.rules != null) {
            nkg.rules = new ArrayList<>();
            for (IrDataList.Rules rule : irKeyGroup.rules) {
                nkg.rules.add(Rules.from(rule));
            }
        }
        nkg.group_id = irKeyGroup.group_id;
        nkg.group_name = irKeyGroup.group_name;
        nkg.group_name_en = irKeyGroup.group_name_en;
        nkg.group_key = irKeyGroup.group_key;
        return nkg;
    }

    public static IrDataList.IrKeyGroup to(MyKeyGroup myKeyGroup) {
        if (myKeyGroup == null) return null;
        IrDataList.IrKeyGroup kg = new IrDataList.IrKeyGroup();
        if (myKeyGroup.rules != null) {
            // A new list holding the same rule objects, so the lists are separate but the rules
            // themselves are shared.
            kg.rules = new ArrayList<>(myKeyGroup.rules);
        }
        kg.group_id = myKeyGroup.group_id;
        kg.group_name = myKeyGroup.group_name;
        kg.group_name_en = myKeyGroup.group_name_en;
        kg.group_key = myKeyGroup.group_key;
        return kg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(group_id);
        dest.writeString(group_name);
        dest.writeString(group_name_en);
        dest.writeString(group_key);
        dest.writeList(rules);
    }

    public static class Rules extends IrDataList.Rules implements Parcelable {
        public static final Creator<Rules> CREATOR = new Creator<Rules>() {
            @Override
            public Rules createFromParcel(Parcel in) {
                return new Rules(in);
            }

            @Override
            public Rules[] newArray(int size) {
                return new Rules[size];
            }
        };

        public Rules(){}

        /**
         * Mirrors writeToParcel below: type first, then key_fids.
         */
        public Rules(Parcel in) {
            type = in.readInt();
            key_fids = in.readArrayList(Integer.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeList(key_fids);
        }

        public static Rules from(IrDataList.Rules rules) {
            if (rules == null) return null;
            Rules nr = new Rules();
            nr.type = rules.type;
            // The key_fids list is shared with the source rule, not copied.
            nr.key_fids = rules.key_fids;
            return nr;
        }
    }
}
