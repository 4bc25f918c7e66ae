/*
 * Declares storage for BleDevice records: delete by bleId, save with a long result, and fetch by
 * bleId.
 */
package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.BleDevice;

public abstract class BleDeviceDao {
    public abstract void deleteBleDevice(int bleId);

    public abstract long save(BleDevice bleDevice);

    public abstract BleDevice getBleDevice(int bleId);
}
