/*
 * Stand-in for a USB IR dongle driver library (lib.usb.ir), which no registry serves.
 * Finds an attached USB device through the platform's UsbManager and keeps its connection for
 * lib.usb.ir.IrSender; reports to its device and status listeners.
 */
package lib.usb.ir.host;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import lib.app.core.driver.listeners.DeviceListener;
import lib.app.core.driver.listeners.StatusListener;

public class UsbHostManager {

    private final Context context;
    private final UsbDevice preferred;

    public DeviceListener deviceListener;
    public StatusListener statusListener;
    /** How many times a write is tried before it fails. */
    public int retryCount = 1;
    /** Whether a write that finds no open connection first looks for the device again. */
    public boolean autoReconnect;

    private UsbDevice device;
    private UsbDeviceConnection connection;

    /**
     * @param device the device to use, or null for the first attached one
     */
    public UsbHostManager(Context context, UsbDevice device) {
        this.context = context;
        this.preferred = device;
    }

    /**
     * Starts the manager: looks for the device and opens it when the app has permission.
     */
    public void d() {
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice found = preferred;
        if (found == null && usb != null && usb.getDeviceList() != null) {
            for (UsbDevice dev : usb.getDeviceList().values()) {
                found = dev;
                break;
            }
        }
        if (found == null) {
            device = null;
            connection = null;
            if (deviceListener != null) deviceListener.onDeviceLost();
            status("No USB IR device");
            return;
        }
        device = found;
        if (deviceListener != null) deviceListener.onDeviceFound(found);
        if (usb.hasPermission(found)) {
            connection = usb.openDevice(found);
            status(connection != null ? "Connected: " + found.getDeviceName() : "Cannot open " + found.getDeviceName());
        } else {
            connection = null;
            status("No permission for " + found.getDeviceName());
        }
    }

    public UsbDevice getDevice() {
        return device;
    }

    public UsbDeviceConnection getConnection() {
        return connection;
    }

    private void status(String text) {
        if (statusListener != null) statusListener.onStatus(text);
    }
}
