// Stand-in for the native ET4003/ET4007 IR chip core (a JNI library of the chip maker; no
// registry serves it). A plain device has no such chip: IRinit reports 0 (no chip), learning
// reports failure, and sending does nothing.
package com.pelsanix.ircore;

import com.ircode.IRCode;

public class RemoteCore {
    private RemoteCore() {
    }

    /** Returns the chip type found, 0 when there is none. */
    public static int IRinit() {
        return 0;
    }

    public static void sendIR(int frequency, int[] pattern) {
    }

    public static void learnIRCodeStart() {
    }

    public static void learnIRCodeStop() {
    }

    public static void setLearnTimeout(int seconds) {
    }

    /** 1 when a code was learned; 0 here, as there is no chip. */
    public static int learnIRCodeMain() {
        return 0;
    }

    public static byte[] readLearnIRCode() {
        return new byte[0];
    }

    public static IRCode ET4007Learn(byte[] raw) {
        return new IRCode(0, new int[0]);
    }

    /** Writes the durations as the app's comma-separated pattern. */
    public static String reverseToSeldenoPattern(int frequency, int[] datas) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(datas[i]);
        }
        return sb.toString();
    }
}
