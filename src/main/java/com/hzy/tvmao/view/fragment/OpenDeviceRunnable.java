/*
 * Deferred task that opens the device chosen in a match list. It refreshes the list adapter, marks
 * the device's type as selected in DeviceManager and shows that device's fragment.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.view.activity.MainActivity;

class OpenDeviceRunnable implements Runnable {

    final int position;

    final MatchItemClickListener owner;

    OpenDeviceRunnable(MatchItemClickListener matchItemClickListener, int position) {
        owner = matchItemClickListener;
        this.position = position;
    }

    @Override
    public void run() {
        owner.fragment.deviceAdapter.notifyDataSetChanged();
        // When this runs, position must still be a valid index into the fragment's devices list,
        // or get throws.
        Device device = owner.fragment.devices.get(position);
        int deviceType = device.getType();
        DeviceManager.getInstance().selectDevice(deviceType);
        MainActivity.showDeviceFragment(owner.fragment.getActivity(), device);
    }
}
