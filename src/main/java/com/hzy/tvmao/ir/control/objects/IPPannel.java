/*
 * Panel subclass for IP control, marked with type 1, with a creator for parcelling.
 */
package com.hzy.tvmao.ir.control.objects;

import android.os.Parcelable;

public class IPPannel extends Pannel {

    public IPPannel() {
        setType(1);
    }

    public static final Parcelable.Creator<IPPannel> CREATOR = new IpPannelCreator();

}
