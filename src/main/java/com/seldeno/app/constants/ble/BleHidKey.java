package com.seldeno.app.constants.ble;

/**
 * One HID key: its shown name(s), the HID usage id (kid) and the report type (ktype: 2 keyboard,
 * 3 consumer/media) that BleHidUtil.keyDown sends. A single key is a group of size 1.
 */
public class BleHidKey implements BleKeyGroup {

    public final String[] name;
    public final int kid;
    public final int ktype;

    public BleHidKey(String name, int kid, int ktype) {
        this.name = new String[]{name};
        this.kid = kid;
        this.ktype = ktype;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public BleHidKey keyAt(int i) {
        return this;
    }
}
