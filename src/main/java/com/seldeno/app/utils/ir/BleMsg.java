package com.seldeno.app.utils.ir;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages to the BLE IR bridge.
 * <p>
 * A message is: 0xAA, command, message id, payload length (2 bytes, big-endian), payload, and an
 * XOR of all bytes before it. The bridge answers with a notification whose byte 2 is the message
 * id and byte 3 the result (0 = sent). A message longer than one write is split into packets:
 * packet index, packet count, then the next part of the message.
 */
public class BleMsg {

    public static final byte HEAD = (byte) 0xAA;
    /**
     * Send IR, version 2: carrier frequency (4 bytes) then each duration in microseconds (2 bytes,
     * capped at 0xFFFF), all big-endian.
     */
    public static final byte CMD_SEND_IR_V2 = 0x02;

    public static byte[] encodeSendIrMsgV2(int freq, byte msgId, int[] pattern) {
        byte[] payload = new byte[4 + pattern.length * 2];
        payload[0] = (byte) (freq >> 24);
        payload[1] = (byte) (freq >> 16);
        payload[2] = (byte) (freq >> 8);
        payload[3] = (byte) freq;
        for (int i = 0; i < pattern.length; i++) {
            int d = Math.min(Math.max(pattern[i], 0), 0xFFFF);
            payload[4 + i * 2] = (byte) (d >> 8);
            payload[5 + i * 2] = (byte) d;
        }
        return encodeMsg(CMD_SEND_IR_V2, msgId, payload);
    }

    public static byte[] encodeMsg(byte cmd, byte msgId, byte[] payload) {
        byte[] msg = new byte[5 + payload.length + 1];
        msg[0] = HEAD;
        msg[1] = cmd;
        msg[2] = msgId;
        msg[3] = (byte) (payload.length >> 8);
        msg[4] = (byte) payload.length;
        System.arraycopy(payload, 0, msg, 5, payload.length);
        byte xor = 0;
        for (int i = 0; i < msg.length - 1; i++) {
            xor ^= msg[i];
        }
        msg[msg.length - 1] = xor;
        return msg;
    }

    /**
     * Splits msg into packets of at most maxLen bytes, each starting with its index and the
     * packet count.
     */
    public static List<byte[]> packMsg(int maxLen, byte[] msg) {
        int part = maxLen - 2;
        int count = (msg.length + part - 1) / part;
        List<byte[]> packs = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int from = i * part;
            int len = Math.min(part, msg.length - from);
            byte[] pack = new byte[len + 2];
            pack[0] = (byte) i;
            pack[1] = (byte) count;
            System.arraycopy(msg, from, pack, 2, len);
            packs.add(pack);
        }
        return packs;
    }
}
