/*
 * Rebuilds an IRPannel by reading the base panel fields and then the serialized key data, in the
 * order IRPannel.writeToParcel writes them.
 */
package com.hzy.tvmao.ir.control.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldeno.app.data.IrData;

class IrPannelCreator implements Parcelable.Creator<IRPannel> {

    @Override
    public IRPannel createFromParcel(Parcel source) {
        IRPannel irPannel = new IRPannel();
        irPannel.readFromParcel(source);
        irPannel.irData = (IrData) source.readSerializable();
        return irPannel;
    }

    @Override
    public IRPannel[] newArray(int size) {
        return new IRPannel[size];
    }
}
