package com.hzy.tvmao.utils;

/**
 * Time helpers of the splash download.
 */
public class DateUtils2 {

    /**
     * Now, in epoch milliseconds.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
