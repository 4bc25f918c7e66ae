package com.hzy.tvmao.ir.ac;

/**
 * The AC timer key: a time in minutes set by the user (0 = none). Function id 9 is "switch on
 * after", 10 "switch off after".
 */
public class ACTimeKey implements java.io.Serializable {
    public static final int FID_TIMING_ON = 9;
    public static final int FID_TIMING_OFF = 10;
    public static final int MAX_MINUTES = 24 * 60;

    private int fid = FID_TIMING_OFF;
    private int curSetTime;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    /** The set time in minutes. */
    public int getCurSetTime() {
        return curSetTime;
    }

    public void setCurSetTime(int curSetTime) {
        this.curSetTime = curSetTime;
    }

    public void setTimeDisplayValue(int value) {
        curSetTime = Math.max(0, Math.min(MAX_MINUTES, value));
    }
}
