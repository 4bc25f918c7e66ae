/*
 * Rebuilds a Device from a parcel, reading fields in exactly the order Device.writeToParcel writes
 * them.
 */
package com.hzy.tvmao.ir.control.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

class DeviceCreator implements Parcelable.Creator<Device> {

    @Override
    public Device createFromParcel(Parcel source) {
        Device device = new Device();
        device.type = source.readInt();
        device.name = source.readString();
        device.kind = source.readInt();
        device.brandId = source.readInt();
        device.code = source.readString();
        device.order = source.readInt();
        device.alias = source.readString();
        device.enabled = source.readInt();
        device.irPannel = (IRPannel) source.readParcelable(IRPannel.class.getClassLoader());
        // Always creates a list, even for an empty array, so the rebuilt device never reloads its
        // panels from the database by itself.
        device.pannels = new ArrayList<Pannel>();
        // Each element is recreated through the creator of the class recorded in the parcel, so IR
        // and IP panels come back as their own subclasses.
        Parcelable[] pannels = source.readParcelableArray(Pannel.class.getClassLoader());
        for (int i = 0, len = pannels.length; i < len; i++) {
            device.pannels.add((Pannel) pannels[i]);
        }
        return device;
    }

    @Override
    public Device[] newArray(int size) {
        return new Device[size];
    }
}
