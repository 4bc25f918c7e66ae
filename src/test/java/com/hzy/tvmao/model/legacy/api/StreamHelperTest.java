/*
 * Checks that StreamHelper's string and byte encoding is reversible and deterministic and changes
 * the stored bytes. It also checks that ChannelInfo hides its name and number between encrypt and
 * decrypt. The tests are plain JUnit without the Robolectric runner, so these helpers run with no
 * Android environment.
 */
package com.hzy.tvmao.model.legacy.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.hzy.tvmao.data.entity.ChannelInfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * IR codes and lineup names are stored as encoded BLOBs: the encoding must give back exactly what
 * went in, and must not store the plain text.
 */
public class StreamHelperTest {

    @Test
    public void textRoundTrip() {
        // The samples cover IR pulses, an empty string, non-ASCII text and separator characters,
        // and each must decode unchanged. Null passes through as null in both directions.
        String[] samples = {"9000,4500,560,1690,560,560", "", "CCTV-1 综合", "A&B|1,2;3"};
        for (String s : samples) {
            byte[] stored = StreamHelper.encrypt(s);
            assertEquals(s, StreamHelper.decrypt(stored));
        }
        assertNull(StreamHelper.encrypt(null));
        assertNull(StreamHelper.decrypt(null));
    }

    @Test
    public void bytesRoundTripAndAreNotStoredPlain() {
        // Bytes 0 to 99. The encoded form keeps the same length, differs from the input and
        // decodes back, and DataCipher must round-trip the same input as well.
        byte[] plain = new byte[100];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) i;
        }
        byte[] stored = StreamHelper.enc(plain);
        assertEquals(plain.length, stored.length);
        assertFalse(Arrays.equals(plain, stored));
        assertArrayEquals(plain, StreamHelper.dec(stored));
        assertArrayEquals(plain, DataCipher.decrypt(DataCipher.encrypt(plain)));
    }

    @Test
    public void sameInputSameBlob() {
        // Encoding has no random part: equal input yields equal bytes, and those bytes differ from
        // the UTF-8 text.
        byte[] a = StreamHelper.encrypt("power");
        byte[] b = StreamHelper.encrypt("power");
        assertArrayEquals(a, b);
        assertFalse(Arrays.equals("power".getBytes(StandardCharsets.UTF_8), a));
    }

    @Test
    public void channelNameAndNumberSurviveEncryptDecrypt() {
        ChannelInfo ch = new ChannelInfo();
        ch.name = "湖南卫视";
        ch.num = 23;
        // After encrypt, the visible fields are cleared to "" and -1, and decrypt restores the
        // original values.
        ch.encrypt();
        assertEquals("", ch.name);
        assertEquals(-1, ch.num);
        ch.decrypt();
        assertEquals("湖南卫视", ch.name);
        assertEquals(23, ch.num);
    }
}
