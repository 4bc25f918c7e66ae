// Stand-in for HTC's IR data holder (com.htc.htcircontrol, shipped only on HTC phones): repeat
// count, carrier frequency and the pattern as carrier-cycle counts.
package com.htc.htcircontrol;

public class HtcIrData {
    private final int repeatCount;
    private final int frequency;
    private final int[] frame;

    public HtcIrData(int repeatCount, int frequency, int[] frame) {
        if (frequency <= 0 || frame == null) {
            throw new IllegalArgumentException("bad IR data");
        }
        this.repeatCount = repeatCount;
        this.frequency = frequency;
        this.frame = frame;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getFrequency() {
        return frequency;
    }

    public int[] getFrame() {
        return frame;
    }
}
