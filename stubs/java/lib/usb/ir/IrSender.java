/*
 * Stand-in for a USB IR dongle driver library (lib.usb.ir), which no registry serves.
 * Sends a pulse pattern (microseconds, mark first) to the dongle opened by UsbHostManager:
 * each duration as a 16-bit little-endian word (in units of 10 us) on the first bulk OUT
 * endpoint. Without an open dongle it fails with IllegalStateException.
 */
package lib.usb.ir;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import kotlin.Lazy;
import lib.usb.ir.host.UsbHostManager;

public class IrSender {

    public static final Lazy<IrSender> instance = new Lazy<IrSender>() {
        private IrSender value;

        @Override
        public synchronized IrSender getValue() {
            if (value == null) value = new IrSender();
            return value;
        }

        @Override
        public synchronized boolean isInitialized() {
            return value != null;
        }
    };

    private IrSender() {
    }

    public void send(UsbHostManager manager, Integer[] pattern, int timeoutMs) {
        if (manager.getConnection() == null && manager.autoReconnect) {
            manager.d();
        }
        UsbDeviceConnection connection = manager.getConnection();
        UsbDevice device = manager.getDevice();
        if (connection == null || device == null) {
            throw new IllegalStateException("No USB IR device connected");
        }
        UsbEndpoint out = null;
        UsbInterface intf = null;
        for (int i = 0; i < device.getInterfaceCount() && out == null; i++) {
            UsbInterface candidate = device.getInterface(i);
            for (int j = 0; j < candidate.getEndpointCount(); j++) {
                UsbEndpoint ep = candidate.getEndpoint(j);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    out = ep;
                    intf = candidate;
                    break;
                }
            }
        }
        if (out == null) {
            throw new IllegalStateException("USB device has no bulk OUT endpoint");
        }
        byte[] data = new byte[pattern.length * 2];
        for (int i = 0; i < pattern.length; i++) {
            int units = Math.min(0xFFFF, Math.max(0, pattern[i] / 10));
            data[2 * i] = (byte) (units & 0xFF);
            data[2 * i + 1] = (byte) ((units >> 8) & 0xFF);
        }
        connection.claimInterface(intf, true);
        int tries = Math.max(1, manager.retryCount);
        for (int t = 0; t < tries; t++) {
            if (connection.bulkTransfer(out, data, data.length, timeoutMs) == data.length) {
                return;
            }
        }
        throw new IllegalStateException("USB IR write failed after " + tries + " tries");
    }
}
