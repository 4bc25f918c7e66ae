/*
 * Declares one lookup that returns the Device2IRKey records for a given deviceId.
 */
package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.Device2IRKey;

import java.util.List;

public abstract class Device2IRKeyDao {
    public abstract List<Device2IRKey> getDevice(int deviceId);
}
