/*
 * Writes text and byte arrays to the debug log under one fixed tag, with each byte shown unsigned
 * as decimal or two-digit hex.
 */
package app.ir;

import android.util.Log;

public class IrLog {
	public static void logDebug(String text) {
		String TAG = "RemoteIr";
		Log.d(TAG, text);
	}

	public static void logDec(String prefix, byte[] buf) {
		String line = prefix +
				" :";
		for (int i = 0; i < buf.length; i++) {
			// Shifts negative bytes into 0..255, e.g. -1 gives 255.
			int n = (buf[i] < 0) ? buf[i] + 256 : buf[i];
			line += String.format("%d ", n);
		}
		logDebug(line);
	}

	public static void logHex(String prefix, byte[] buf) {
		String line = prefix +
				" :";
		for (int i = 0; i < buf.length; i++) {
			line += String.format(",%02x", buf[i] & 0xFF);
		}
		logDebug(line);
	}
}
