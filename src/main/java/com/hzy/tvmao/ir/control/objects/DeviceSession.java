/*
 * Keeps the device list loaded from DeviceDao and the device chosen by type, and saves the chosen
 * type in PreferenceStore as a float so a later session can pick it again. The list is loaded
 * lazily by getDeviceList or select. reset loads each device's panels, and getDeviceList sorts the
 * shared list in place before returning it.
 */
package com.hzy.tvmao.ir.control.objects;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.data.dao.DeviceDao;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.PreferenceStore;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DeviceSession {

    private List<Device> devices;
    private Device currentDevice;

    public Device getCurrentDevice() {
        if (currentDevice == null) {
            // With no device chosen yet, the last saved type is restored; the float is cast back,
            // so a stored 3.0F selects type 3 and an absent value selects type 0.
            select((int) PreferenceStore.getInstance().getFloat(PreferenceKeys.currentDevice, 0.0F));
            AnalyticsUtils.reportError("Room.java L:96 :  Initing devices again,  mCurrentDevice = " + currentDevice);
        }
        return currentDevice;
    }

    public List<Device> getDeviceList() {
        if (devices == null || devices.isEmpty()) {
            reset();
        }
        // The comparator is given this session, and the list is sorted in place, so any holder of
        // the list sees the new order.
        Collections.sort(devices, new DeviceComparator(this));
        return devices;
    }

    public void reset() {
        devices = DeviceDao.getInstance().getAll();
        if (devices != null) {
            for (Device device : devices) {
                if (device != null) {
                    device.loadPannels();
                }
            }
        }
    }

    public void select(int type) {
        if (devices == null) {
            reset();
        }
        // The search runs only when the type differs from the current one; the first non-null
        // device of that type wins and is saved, and an unmatched type leaves the current device
        // as it was.
        if (devices != null && (currentDevice == null || currentDevice.getType() != type)) {
            for (Device v : devices) {
                if (v != null) {
                    if (type == v.getType()) {
                        currentDevice = v;
                        PreferenceStore.getInstance().putFloat(PreferenceKeys.currentDevice, (float) currentDevice.getType());
                        break;
                    }
                }
            }
        }
    }

    public void remove(int type) {
        if (devices != null) {
            Iterator<Device> iterator = devices.iterator();
            while (iterator.hasNext()) {
                Device d = iterator.next();
                // Every device of the type is removed, not only the first.
                if (d.getType() == type) {
                    iterator.remove();
                }
            }
        }
    }
}
