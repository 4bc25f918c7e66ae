package com.hzy.tvmao.model.legacy.api;

import java.nio.charset.StandardCharsets;

/**
 * Turns the IR code texts (and other values) into the encoded BLOBs stored in the databases and
 * back, through DataCipher. Null stays null.
 */
public class StreamHelper {

    public static byte[] enc(byte[] raw) {
        return DataCipher.encrypt(raw);
    }

    public static byte[] dec(byte[] stored) {
        return DataCipher.decrypt(stored);
    }

    /**
     * UTF-8 bytes of text, encoded.
     */
    public static byte[] encrypt(String text) {
        return text == null ? null : enc(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decrypt(byte[] stored) {
        byte[] raw = dec(stored);
        return raw == null ? null : new String(raw, StandardCharsets.UTF_8);
    }
}
