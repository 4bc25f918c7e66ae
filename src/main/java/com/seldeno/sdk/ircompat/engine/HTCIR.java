/*
 * Converts a microsecond pattern into carrier-cycle counts and hands it to CIRControl; transmit
 * results come back as messages to a main-looper handler, and start and stop act only when the
 * control's started state differs.
 */
package com.seldeno.sdk.ircompat.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.htc.circontrol.CIRControl;
import com.htc.htcircontrol.HtcIrData;
import com.seldeno.sdk.ircompat.TmApp;
import com.seldeno.sdk.ircompat.utils.LogUtil;

import java.util.Arrays;

/**
 * HTC phones: sends through HTC's CIRControl, which takes carrier-cycle counts. Creating the
 * control fails on other phones, which IREngineFactory turns into null.
 */
public class HTCIR implements BaseIR {

    public static String NAME = "HTCIR";

    /**
     * Bound to the main looper, so the control's messages are handled on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 2: transmit finished; the request id is only logged
            if (msg.what == 2) {
                LogUtil.i("Send IR Returned UUID: " + msg.getData().getSerializable("RID"));
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Built during construction, so TmApp's context must already be set by then.
     */
    private final CIRControl mControl = new CIRControl(TmApp.getContext(), mHandler);

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void start() {
        if (!mControl.isStarted()) {
            mControl.start();
        }
    }

    @Override
    public void stop() {
        if (mControl.isStarted()) {
            mControl.stop();
        }
    }

    @Override
    public void sendIr(int frequency, int[] pulses) {
        // Microseconds per carrier cycle, with each count truncated: at 38000 Hz the period is
        // about 26.3, so a 560 pulse gives 21 cycles and 1690 gives 64.
        float period = 1000000f / frequency;
        int[] cycles = new int[pulses.length];
        for (int i = 0; i < pulses.length; i++) {
            cycles[i] = (int) (pulses[i] / period);
        }
        try {
            LogUtil.i("sending IR frequency: " + frequency + "======== Code: " + Arrays.toString(cycles));
            mControl.transmitIRCmd(new HtcIrData(1, frequency, cycles), false);
        } catch (IllegalArgumentException e) {
            LogUtil.e("send ir error," + e);
        }
    }
}
