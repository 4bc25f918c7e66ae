package com.hzy.tvmao.model.legacy.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reversible encoding of the bytes kept in the databases (IR codes, lineup names): each byte is
 * XORed with a key stream made of SHA-256(KEY || block number) blocks, so encrypt and decrypt are
 * the same operation and the length is kept. Null stays null.
 */
public class DataCipher {

    private static final byte[] KEY = "seldeno.kk.data.v1".getBytes(StandardCharsets.UTF_8);

    public static byte[] encrypt(byte[] data) {
        return xor(data);
    }

    public static byte[] decrypt(byte[] data) {
        return xor(data);
    }

    private static byte[] xor(byte[] data) {
        if (data == null) {
            return null;
        }
        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] out = new byte[data.length];
        byte[] block = null;
        for (int i = 0; i < data.length; i++) {
            if (i % 32 == 0) {
                sha.reset();
                sha.update(KEY);
                int n = i / 32;
                sha.update(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
                block = sha.digest();
            }
            out[i] = (byte) (data[i] ^ block[i % 32]);
        }
        return out;
    }
}
