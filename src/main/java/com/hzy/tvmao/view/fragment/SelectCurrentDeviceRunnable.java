/*
 * Moves the sliding menu's device list to the first device whose type DeviceManager reports as
 * current, skipping null entries. If no device matches, the selection is left as it was.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;

class SelectCurrentDeviceRunnable implements Runnable {

    final SlidingMenuFragment owner;

    SelectCurrentDeviceRunnable(SlidingMenuFragment slidingMenuFragment) {
        owner = slidingMenuFragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.devices.size(); i++) {
            Device device = owner.devices.get(i);
            if (device == null) continue;
            if (DeviceManager.getInstance().isDeviceCurrent(device.getType())) {
                owner.deviceList.setSelection(i);
                break;
            }
        }
    }
}
