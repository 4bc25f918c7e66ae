/*
 * Indexed collection of BleHidKey entries, read through size and keyAt.
 */
package com.seldeno.app.constants.ble;

public interface BleKeyGroup {
    int size();

    BleHidKey keyAt(int i);
}
