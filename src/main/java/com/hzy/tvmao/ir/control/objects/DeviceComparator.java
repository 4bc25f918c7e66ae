package com.hzy.tvmao.ir.control.objects;

import java.util.Comparator;

class DeviceComparator implements Comparator<Device> {
    final DeviceManager deviceManager;
    DeviceComparator(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }
    @Override
    public int compare(Device lhs, Device rhs) {
        return lhs.getBrandId() - rhs.getBrandId();
    }

}
