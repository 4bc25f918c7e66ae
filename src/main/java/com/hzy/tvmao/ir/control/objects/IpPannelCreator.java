/*
 * Recreates an IPPannel from a parcel: the constructor sets type 1, then readFromParcel overwrites
 * it and the other base fields with the parceled values.
 */
package com.hzy.tvmao.ir.control.objects;

import android.os.Parcel;
import android.os.Parcelable;

class IpPannelCreator implements Parcelable.Creator<IPPannel> {
    @Override
    public IPPannel createFromParcel(Parcel source) {
        IPPannel ipPannel = new IPPannel();
        ipPannel.readFromParcel(source);
        return ipPannel;
    }

    @Override
    public IPPannel[] newArray(int size) {
        return new IPPannel[size];
    }
}
