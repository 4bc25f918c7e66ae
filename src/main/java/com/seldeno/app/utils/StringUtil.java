/*
 * Null-tolerant string helpers for comparison, containment, concatenation that skips nulls,
 * resource formatting and a locale-based word separator.
 */
package com.seldeno.app.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public class StringUtil {

    /**
     * Empty separator when the default locale has no country or is CN, JP or KR; a single space
     * for any other, e.g. US.
     */
    public static String getWordSep() {
        String country = Locale.getDefault().getCountry();
        if(TextUtils.isEmpty(country)) {
            return "";
        }
        boolean contain = "CN".equals(country) || "JP".equals(country) || "KR".equals(country);

        return contain ? "" : " ";
    }

    /**
     * Two nulls are equal and a null never equals a non-null; otherwise CharSequence.equals
     * decides, so a String and a StringBuilder with the same text are not equal.
     */
    public static boolean equals(CharSequence s1, CharSequence s2) {
        if(s1 == null && s2 == null) {
            return true;
        }

        if(s1 != null && s2 != null) {
            return s1.equals(s2);
        }

        return false;
    }

    public static boolean equalsNoCase(CharSequence s1, CharSequence s2) {
        if(s1 == null && s2 == null) {
            return true;
        }

        if(s1 != null && s2 != null) {
            return s1.toString().toLowerCase().equals(s2.toString().toLowerCase());
        }

        return false;
    }

    public static boolean isBlank(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNull(CharSequence s) {
        return null == s;
    }

    /**
     * Nulls are skipped: ("a", null, "b") gives "ab", and no arguments give an empty string.
     */
    public static String nullToEmpty(String ...arr) {
        StringBuilder s = new StringBuilder();
        for(int i = 0; i < arr.length; ++i) {
            if(arr[i] != null) {
                s.append(arr[i]);
            }
        }
        return s.toString();
    }

    public static String format(Resources res, int id, Object ...param) {
        String format = res.getString(id);
        return String.format(format, param);
    }

    /**
     * Null on either side gives false, so contains(null, null) is false while equals(null, null)
     * is true.
     */
    public static boolean contains(CharSequence s1, CharSequence s2) {
        if(s1 == null || s2 == null) {
            return false;
        }

        return s1.toString().contains(s2);
    }

    public static boolean containsNoCase(CharSequence s1, CharSequence s2) {
        if(s1 == null || s2 == null) {
            return false;
        }
        return s1.toString().toLowerCase().contains(s2.toString().toLowerCase());
    }

}
