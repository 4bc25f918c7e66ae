// Stand-in for the learned-code holder of the ET4007 chip SDK (com.ircode; no registry serves
// it): a carrier frequency and its durations. A code is valid when it has both.
package com.ircode;

public class IRCode {
    private final int frequency;
    private final int[] datas;

    public IRCode(int frequency, int[] datas) {
        this.frequency = frequency;
        this.datas = datas;
    }

    public boolean isValid() {
        return frequency > 0 && datas != null && datas.length > 0;
    }

    public int getFrequency() {
        return frequency;
    }

    public int[] getDatas() {
        return datas;
    }
}
