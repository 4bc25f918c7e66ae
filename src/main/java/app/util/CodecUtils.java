/*
 * Converts between plain strings or ints and their stored form. Encoding takes the UTF-8 bytes,
 * runs them through DataCipher.encrypt and Base64-encodes the result without padding or line
 * wrapping. decodeString reverses those steps, and decodeBytes skips the Base64 step for values
 * already held as raw bytes.
 */
package app.util;

import android.util.Base64;

import com.hzy.tvmao.model.legacy.api.DataCipher;

import java.io.UnsupportedEncodingException;

/**
 * 解码工具类
 */
public class CodecUtils {

    public static int decodeInt(String value) {
        // Throws NumberFormatException when the decoded text is not an integer.
        return Integer.parseInt(decodeString(value));
    }

    public static String decodeString(String value) {
        try {
            byte[] bytes = DataCipher.decrypt(Base64.decode(value, Base64.NO_PADDING | Base64.NO_WRAP));
            return new String(bytes, "UTF-8");
        } catch (Throwable e) {
            // Any failure, checked or unchecked, propagates unchanged without being declared or
            // wrapped.
            throw rethrow(e);
        }
    }

    public static String encodeString(String str) throws UnsupportedEncodingException {
        byte ret[] = str.getBytes("UTF-8");
        ret = DataCipher.encrypt(ret);

        return Base64.encodeToString(ret, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String encodeInt(int number) throws UnsupportedEncodingException {
        return encodeString(String.valueOf(number));
    }

    public static String decodeBytes(byte[] value) {
        try {
            byte[] bytes = DataCipher.decrypt(value);
            return new String(bytes, "UTF-8");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method that declares none. The
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
