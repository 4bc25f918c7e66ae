/*
 * Orders devices by ascending brand ID; for brand IDs 3 and 7 compare returns -4, so brand 3 sorts
 * first.
 */
package com.hzy.tvmao.ir.control.objects;

import java.util.Comparator;

class DeviceComparator implements Comparator<Device> {
    final DeviceSession deviceManager;
    DeviceComparator(DeviceSession deviceManager) {
        this.deviceManager = deviceManager;
    }
    @Override
    public int compare(Device lhs, Device rhs) {
        return lhs.getBrandId() - rhs.getBrandId();
    }

}
