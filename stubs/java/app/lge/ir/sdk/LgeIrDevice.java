// Stand-in for LG's IR blaster SDK device (app.lge.ir.sdk, shipped only on LG phones; no registry
// serves it). On a plain device the blaster is not supported, so isSupported is false and create
// gives no device.
package app.lge.ir.sdk;

import android.content.Context;

public class LgeIrDevice {
    private LgeIrDevice() {
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static LgeIrDevice create(Context context, LgeIrCallback callback) {
        return null;
    }

    public void sendIr(int frequency, int[] pattern) {
    }

    public void release() {
    }
}
