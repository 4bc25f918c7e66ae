/*
 * Watches a device name field and, on each non-empty change that differs from the stored name,
 * renames the device and queues it in the activity's changed-device list.
 */
package com.hzy.tvmao.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.utils.StringUtils;

class DeviceNameWatcher implements TextWatcher {
    final RemoteDeviceEditorActivity activity;
    final Device device;

    DeviceNameWatcher(RemoteDeviceEditorActivity activity, Device device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An emptied field leaves the old name in place.
        if (!TextUtils.isEmpty(editable) && !StringUtils.equalsString(editable.toString(), this.device.getName())) {
            this.device.setName(editable.toString());
            // Removing first avoids a duplicate entry when the same device is edited several
            // times.
            this.activity.changedDevices.remove(this.device);
            this.activity.changedDevices.add(this.device);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
