/*
 * Converts IR pulse patterns between comma-separated text and int arrays, and compares two
 * patterns, logging where they differ under the IrDiffer tag. The String overloads of diff parse
 * each text with strToArray before the array comparison.
 */
package com.seldeno.app.utils;

import android.util.Log;

/**
 * Ir差分工具，用于记录两组码之间的差异
 */
public class IrCodeUtil {


    public static final String TAG = "IrDiffer";

    public static String arrayToString(int[] pattern) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pattern.length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(pattern[i]);
        }
        return sb.toString();
    }

    /**
     * Returns true only when the lengths differ. Equal-length patterns return false, and each
     * differing position is logged as index->first,second.
     */
    public static boolean diff(int[] pattern1, int[] pattern2) {
        if (pattern1.length != pattern2.length) {
            Log.d(TAG, "diff: 长度不同");
            return true;
        }
        for (int i = 0; i < pattern1.length; i++) {
            if (pattern1[i] != pattern2[i]) {
                Log.d(TAG, "diff at:" + i + "->" + pattern1[i] + "," + pattern2[i]);
            }
        }
        return false;
    }

    /**
     * Keeps only the text before the first '&', so "1, 2&3,4" gives [1, 2]. A non-numeric value
     * throws NumberFormatException.
     */
    public static int[] strToArray(String pulse) {
        String[] values = pulse.split("&")[0].split(",");
        int[] pattern = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            pattern[i] = Integer.parseInt(values[i].trim());
        }
        return pattern;
    }

    public static boolean diff(int[] pattern1, String pulse) {
        int[] pattern2 = strToArray(pulse);
        return diff(pattern1, pattern2);
    }

    public static boolean diff(String pulse, int[] pattern2) {
        int[] pattern1 = strToArray(pulse);
        return diff(pattern1, pattern2);
    }

    public static boolean diff(String pulse1, String pulse2) {
        int[] pattern1 = strToArray(pulse1);
        int[] pattern2 = strToArray(pulse2);
        return diff(pattern1, pattern2);
    }
}
