package com.seldeno.app.utils.otg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.seldeno.app.utils.ir.IrScanner;

/**
 * Finds the USB IR dongle and follows it being plugged in and out while the main screen lives:
 * plugging it in makes the scanner choose it, pulling it out drops it and chooses again.
 */
public class OTGUtil {

    /**
     * The dongle's USB ids, the same ones UsbHostManager accepts.
     */
    public static final int YLK_VENDOR_ID = 0x045c;
    public static final int YLK_PRODUCT_ID = 0x0189;

    private Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (!isYLKDevice(device)) {
                return;
            }
            Log.d("OTGUtil", intent.getAction() + "," + device);
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                IrScanner.getInstance().releaseOTG();
            }
            IrScanner.getInstance().autoChoose();
        }
    };

    /**
     * The first attached dongle, or null when none is plugged in.
     */
    public static UsbDevice getYLKDevice(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null || usbManager.getDeviceList() == null) {
            return null;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (isYLKDevice(device)) {
                return device;
            }
        }
        return null;
    }

    private static boolean isYLKDevice(UsbDevice device) {
        return device != null && device.getVendorId() == YLK_VENDOR_ID && device.getProductId() == YLK_PRODUCT_ID;
    }

    public void watch(Activity activity) {
        context = activity.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
