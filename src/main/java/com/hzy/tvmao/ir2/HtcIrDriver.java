/*
 * Sends IR through HTC's CIRControl, which is created with an HtcIrHandler on the main looper to
 * receive its replies. start and stop check CIRControl's own started state, so a repeated call
 * does nothing.
 */
package com.hzy.tvmao.ir2;

import android.os.Handler;
import android.os.Looper;

import com.htc.circontrol.CIRControl;
import com.htc.htcircontrol.HtcIrData;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

import java.util.Arrays;

public class HtcIrDriver implements IrTransmitter {

    public static String deviceName = "HTCIR";
    final Handler handler = new HtcIrHandler(this, Looper.getMainLooper());
    private final CIRControl control = new CIRControl(TmApp.getContext(), handler);

    @Override
    public void sendIr(int frequency, int[] pattern) {
        // pa is microseconds per carrier cycle, and dividing by it turns microseconds into cycles.
        // At 40000 Hz, pa is 25, so 9000 µs becomes 360 cycles.
        float pa = 1000000f / frequency;
        int[] delays = new int[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            delays[i] = (int) (pattern[i] / pa);
        }

        try {
            Logger.logInfo("sending IR frequency: " + frequency + "======== Code: " + Arrays.toString(pattern));
            HtcIrData data = new HtcIrData(1, frequency, delays);
            // Only IllegalArgumentException is caught and logged. The log line above shows the
            // microsecond pattern, not the converted delays.
            control.transmitIRCmd(data, false);
        } catch (IllegalArgumentException e) {
            Logger.logError("send ir error," + e);
        }
    }

    @Override
    public String getName() {
        return deviceName;
    }

    @Override
    public void start() {
        if (!control.isStarted()) {
            control.start();
        }
    }

    @Override
    public void stop() {
        if (control.isStarted()) {
            control.stop();
        }
    }
}
