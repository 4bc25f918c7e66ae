/*
 * Stand-in for a USB IR dongle driver library (lib.app.core / lib.usb.ir), which no registry
 * serves. Told by lib.usb.ir.host.UsbHostManager when a dongle is found or lost; it logs the
 * event under the host screen's name.
 */
package lib.app.core.driver.listeners;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.util.Log;

public class DeviceListener {

    private final Activity host;

    public DeviceListener(Activity host) {
        this.host = host;
    }

    public void onDeviceFound(UsbDevice device) {
        Log.i(host.getClass().getSimpleName(), "USB IR device found: " + device.getDeviceName());
    }

    public void onDeviceLost() {
        Log.i(host.getClass().getSimpleName(), "USB IR device lost");
    }
}
