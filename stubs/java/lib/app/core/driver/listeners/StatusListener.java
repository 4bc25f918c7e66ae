/*
 * Stand-in for a USB IR dongle driver library (lib.app.core / lib.usb.ir), which no registry
 * serves. Told by lib.usb.ir.host.UsbHostManager of each status change; it shows the status as
 * the host screen's title.
 */
package lib.app.core.driver.listeners;

import android.app.Activity;

public class StatusListener {

    private final Activity host;

    public StatusListener(Activity host) {
        this.host = host;
    }

    public void onStatus(final String status) {
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                host.setTitle(status);
            }
        });
    }
}
