package com.hzy.tvmao.model.legacy.api;

/**
 * The server's clock, as last reported, so programme times compare with the server's "now"
 * rather than the phone's.
 */
public class ServerTime {

    /** Difference server minus phone, in ms. */
    private static volatile long offset = 0;

    /**
     * now: the server time in epoch milliseconds.
     */
    public static void setNow(long now) {
        offset = now - System.currentTimeMillis();
    }

    /**
     * seconds: the server time in epoch seconds.
     */
    public static void setNowTime(int seconds) {
        setNow(seconds * 1000L);
    }

    public static long now() {
        return System.currentTimeMillis() + offset;
    }
}
