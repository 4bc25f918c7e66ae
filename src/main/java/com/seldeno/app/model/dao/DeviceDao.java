/*
 * Declares storage operations for UserDevice records: save with a long result, list all or by
 * dtype, fetch by did or the first one by getFirstStb, update, delete by object or did, and set a
 * bleId.
 */
package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.UserDevice;

import java.util.List;

public abstract class DeviceDao {
    public abstract long saveDevice(UserDevice device);

    public abstract List<UserDevice> getAllDevice(int dtype);

    public abstract List<UserDevice> getAllDevice();

    public abstract UserDevice getDevice(int did);

    public abstract UserDevice getFirstStb();

    public abstract void updateDevice(int did, int rid);

    public abstract void updateDevice(UserDevice d);

    public abstract void deleteDevice(UserDevice d);

    public abstract void deleteDevice(int did);

    public abstract void updateBleId(int deviceId, int bleId);
}
