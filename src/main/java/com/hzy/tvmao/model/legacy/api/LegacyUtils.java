package com.hzy.tvmao.model.legacy.api;

/**
 * Small helpers of the older request layer.
 */
public class LegacyUtils {

    /**
     * True for null, empty and the text "null" (how the server writes a missing value).
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
