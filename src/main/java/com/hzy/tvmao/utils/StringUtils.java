/*
 * Null-tolerant string helpers for comparing, emptiness tests, number parsing, hex and MD5
 * formatting, and left padding. Parsing never throws; bad parts become 0.
 */
package com.hzy.tvmao.utils;

/**
 * String helpers; all of them accept null.
 */
public class StringUtils {

    public static boolean equalsIgnoreCase(String a, String b) {
        // Two nulls are equal. One null against a non-null is not.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean equalsString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmptyOrNull(String s) {
        // The literal text "null" also counts as empty, as when a null was turned into text
        // earlier.
        return s == null || s.length() == 0 || "null".equals(s);
    }

    public static boolean isBlank(String s) {
        // Whitespace-only strings such as "  " are blank.
        return s == null || s.trim().length() == 0;
    }

    /**
     * The number in s, or 0 when s is not one.
     */
    public static int parseIntSafe(String s) {
        if (s == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. "4.2", "abc" and values beyond
            // the int range such as "3000000000" all give 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "1,2,x,3" with "," gives {1, 2, 0, 3}; null or empty gives an empty array.
     */
    public static int[] splitToIntArray(String s) {
        return splitToIntArray(s, ",");
    }

    /**
     * separator is a regular expression (as String.split takes it).
     */
    public static int[] splitToIntArray(String s, String separator) {
        if (s == null || s.trim().isEmpty()) {
            return new int[0];
        }
        // String.split drops trailing empty parts: "1,2," gives {1, 2}, while "1,,2" gives {1, 0,
        // 2}. A separator such as "|" or "." must be escaped.
        String[] parts = s.split(separator);
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = parseIntSafe(parts[i]);
        }
        return out;
    }

    public static String removeWhitespace(String s) {
        return s == null ? null : s.replaceAll("\\s+", "");
    }

    public static String bytesToHex(byte[] b, String separator) {
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // & 0xff turns a negative byte into 0 to 255, so {0x0A, (byte) 0xFF} with ":" gives
            // "0A:FF".
            sb.append(String.format("%02X", b[i] & 0xff));
        }
        return sb.toString();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of s (used as a file name for downloads).
     */
    public static String md5Of(String s) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            // A null input is hashed exactly as the empty string would be.
            byte[] d = md.digest((s == null ? "" : s).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    public static String padLeft(String s, int length, char pad) {
        StringBuilder sb = new StringBuilder();
        // A string already at or beyond length gets no padding, e.g. padLeft("7", 3, '0') gives
        // "007" and padLeft("1234", 3, '0') gives "1234".
        for (int i = s.length(); i < length; i++) {
            sb.append(pad);
        }
        return sb.append(s).toString();
    }
}
