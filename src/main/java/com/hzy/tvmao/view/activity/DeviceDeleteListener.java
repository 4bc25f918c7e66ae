/*
 * Deletes a device from the editor screen: removes its row, drops it from the device manager and,
 * if it was the current device, either restarts matching when none remain or selects the first
 * remaining one. Listeners are then told the device list changed.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.view.activity.match.ChooseMatchActivity;

import java.util.List;

class DeviceDeleteListener implements View.OnClickListener {
    final RemoteDeviceEditorActivity activity;
    final RelativeLayout layout;
    final Device device;

    DeviceDeleteListener(RemoteDeviceEditorActivity activity, RelativeLayout layout, Device device) {
        this.activity = activity;
        this.layout = layout;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        activity.containerLayout.removeView(layout);
        // Devices are removed by type, so the type serves as the identity here.
        DeviceManager.getInstance().removeDevice(this.device.getType());
        Logger.logDebug("deleting ----------" + this.device.getName());
        Device currentDevice = DeviceManager.getInstance().getOrCreateDevice();
        if (currentDevice != null && this.device.getType() == currentDevice.getType()) {
            List<Device> devices = DeviceManager.getInstance().getDevices();
            // With no devices left, every activity is closed and the match flow starts from this
            // activity.
            if (devices == null || devices.isEmpty()) {
                ActivityStack.getInstance().finishAllActivities();
                ChooseMatchActivity.start(activity);
            } else {
                // The first device in the remaining list becomes the new selection.
                Device newFirstDevice = com.hzy.tvmao.ir.DeviceManager.getInstance().getDevices().get(0);
                DeviceManager.getInstance().selectDevice(newFirstDevice.getType());
                activity.returnToMain = true;
                AnalyticsUtils.logEventWithContext(activity, EventKeys.rmDlpl);
            }
        }
        // Sent in every case, including when the deleted device was not the current one.
        ReceiverRegistry.getInstance().sendEvent(NotificationType.DEVICE_LIST_CHANGED);
    }
}
