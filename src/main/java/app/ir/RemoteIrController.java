/*
 * Drives the IR service through the bridge. Receiving reads up to four chunks, decodes a carrier
 * and 16-bit timings, and trims repeats with SignalUtils. Transmitting scales timings and packs
 * them with the carrier and an optional repeat section into one byte packet.
 */
package app.ir;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class RemoteIrController {
	private RemoteIrBridge bridge = null;

	public RemoteIrController(Context context) {
		this.bridge = RemoteIrBridge.create(context);
	}

	public int initReceiver() {
		return bridge.initReceive();
	}

	public boolean isAvailable() {
		if (this.bridge != null && this.bridge.service != null) {
			return true;
		} else {
			return false;
		}
	}

	public int receiveReady() {
		return bridge.isReceiveReady();
	}

	public int[] receive() {
		int[] pattern = null;
		// Holds up to four 250-byte payloads back to back, chunk i at i*250; unfilled bytes stay
		// zero, which ends timing decoding.
		byte[] buf = new byte[1024];
		int i;
		int ret;
		int index;
		int len;

		String TAG = "RemoteIr";

		for (i = 0; i < 4; i++) {
			byte[] read = new byte[254];
			ret = bridge.receive(read, read.length);

			// Each chunk starts with its sequence index and a length that counts these two header
			// bytes; a wrong index or zero length ends reading.
			index = (read[0]) & 0xFF;
			len = (read[1]) & 0xFF;

			Log.d(TAG, "[receive] ret : " + ret + "    i : " + i + "   index : " + index + "    len : " + len);
			if ((len == 0) || (index != i)) {
				Log.d(TAG, "[receive] packet index invalid or empty packet");
				break;
			}

			// A first chunk under 7 bytes is treated as no signal.
			if ((index == 0) && (len < 7)) {
				Log.d(TAG, "[receive] no received");
				break;
			}

			len -= 2;
			System.arraycopy(read, 2, buf, i * 250, len);
			IrLog.logHex("read", read);

			try {
				Thread.sleep(50);
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
			}

		}

		// The carrier is four big-endian bytes, e.g. 00 00 94 70 gives 38000.
		int carrier = (buf[0] << 8) & 0xFFFF;
		carrier |= buf[1] & 0xFF;
		carrier <<= 16;
		carrier |= (buf[2] << 8) & 0xFFFF;
		carrier |= buf[3] & 0xFF;

		// Carriers outside 20000..96000 return null, including the all-zero buffer left when the
		// first read fails.
		if (carrier > 96000 || carrier < 20000) {
			return null;
		}

		ArrayList<Integer> arr = new ArrayList<Integer>();

		arr.add(carrier);

		int pv;
		int idx = 4;

		// Timings are big-endian 16-bit pairs from offset 4; a value below 2 marks the end.
		while (idx < 1024) {
			pv = (buf[idx++] << 8) & 0xFFFF;
			pv |= buf[idx++] & 0xFF;

			if (pv < 2) {
				break;
			}
			arr.add(pv);
		}

		ArrayList<Integer> filtered = SignalUtils.filterPulses(arr);

		int cnt = filtered.size();
		pattern = new int[cnt];
		for (i = 0; i < cnt; i++) {
			pattern[i] = filtered.get(i);
		}
		return pattern;
	}

	/**
	 * @param clock   if true, the values are scaled by carrier / 1e6,
	 *                otherwise they are transmitted as they are, one count each
	 */
	public int transmit(int carrier, int[] pdata, int[] odata, boolean repeat, boolean clock) {
		// With clock set, e.g. 560 at carrier 38000 gives 560 * 0.038 = 21.28, truncated to 21.
		double timesc = 1.0;
		if (clock) {
			timesc = ((double) carrier) / 1e6;
		}
		int plen = pdata.length;
		int[] fpd = new int[plen];
		for (int i = 0; i < plen; i++) {
			fpd[i] = (int) (((double) pdata[i]) * timesc);
		}
		int[] fod = null;
		if (odata != null) {
			fod = new int[odata.length];
			for (int i = 0; i < odata.length; i++) {
				fod[i] = (int) (((double) (odata[i])) * timesc);
			}
		}

		byte[] buf = buildPacket(carrier, fpd, fod, repeat);
		IrLog.logDec("RemoteIr", buf);

		return bridge.transmit(buf, buf.length);
	}

	private byte[] buildPacket(int carrier, int[] pdata, int[] odata, boolean repeat) {
		int plen = pdata.length;
		int olen = (odata != null) ? odata.length : 0;

		// The header is one flag byte (0x80 when repeat is set) plus three carrier bytes; each
		// timing takes two bytes, and repeat adds a two-byte offset field.
		int buflen = 1 + 2 + 1;

		buflen += 2 * plen;
		if (repeat) {
			buflen += 2;
		}
		if (repeat && (olen > 0)) {
			buflen += 2 * olen;
		}

		byte[] buf = new byte[buflen];
		// Only the low byte of the high half is written, so the carrier is packed into 24 bits.
		int carh = (carrier >> 16) & 0xFFFF;
		int carl = carrier & 0xFFFF;

		buf[0] = (byte) (repeat ? 0x80 : 0);
		buf[1] = (byte) (carh & 0xFF);
		buf[2] = (byte) ((carl >> 8) & 0xFF);
		buf[3] = (byte) (carl & 0xFF);

		int os = 4;
		if (repeat) {
			// byte length of the pattern data that precedes the repeat data
			if (olen > 0) {
				// E.g. 3 pattern timings give 00 06; without repeat timings both bytes stay 0.
				buf[os++] = (byte) (((2 * plen) >> 8) & 0xFF);
				buf[os++] = (byte) ((2 * plen) & 0xFF);
			} else {
				buf[os++] = 0;
				buf[os++] = 0;
			}
		}

		// Each value is written as two big-endian bytes, so only its low 16 bits survive.
		for (int data : pdata) {
			buf[os++] = (byte) ((data >> 8) & 0xFF);
			buf[os++] = (byte) (data & 0xFF);
		}
		if (repeat && odata != null) {
			for (int data : odata) {
				buf[os++] = (byte) ((data >> 8) & 0xFF);
				buf[os++] = (byte) (data & 0xFF);
			}
		}
		return buf;
	}

}
