/*
 * Rebuilds a panel as an anonymous subclass holding only the base fields, so the result is neither
 * an IRPannel nor an IPPannel and fails instanceof checks for them.
 */
package com.hzy.tvmao.ir.control.objects;

import android.os.Parcel;
import android.os.Parcelable;

class PannelCreator implements Parcelable.Creator<Pannel> {


    @Override
    public Pannel createFromParcel(Parcel source) {
        Pannel pannel = new Pannel() {

        };
        pannel.readFromParcel(source);
        return pannel;
    }

    @Override
    public Pannel[] newArray(int size) {
        return new Pannel[size];
    }
}
