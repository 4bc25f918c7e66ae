// Stand-in for HTC's CIR control API (com.htc.circontrol, shipped only on HTC phones; no registry
// serves it). On any other device the real class is missing, so creating one fails with
// NoClassDefFoundError; this stand-in does the same, and engine detection falls through.
package com.htc.circontrol;

import android.content.Context;
import android.os.Handler;

import com.htc.htcircontrol.HtcIrData;

import java.util.UUID;

public class CIRControl {
    public CIRControl(Context context, Handler handler) {
        throw new NoClassDefFoundError("com.htc.circontrol.CIRControl: HTC IR service not present");
    }

    public boolean isStarted() {
        return false;
    }

    public void start() {
    }

    public void stop() {
    }

    public UUID transmitIRCmd(HtcIrData data, boolean dropIfBusy) {
        return null;
    }
}
