/*
 * Sends IR patterns through the platform ConsumerIrManager, halving each duration before
 * transmitting. The constructor throws NoClassDefFoundError when the service is absent or reports
 * no emitter, so a successful construction means an emitter was found. start and stop do nothing,
 * so sendIr can be called at any time.
 */
package com.hzy.tvmao.ir2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

import java.util.Arrays;

public class ConsumerIrHornEmitter implements IrTransmitter {
	public ConsumerIrManager irManager;
	public static String label = "KitkatIR_Hornor";

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public ConsumerIrHornEmitter() {
		irManager = (ConsumerIrManager) TmApp.getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
		if (irManager == null || !irManager.hasIrEmitter()) {
			throw new NoClassDefFoundError();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void sendIr(int frequency, int[] code) {
		if (irManager != null) {
			Logger.logInfo("sending IR frequency: " + frequency + "======== Code: " + Arrays.toString(code));
			code = code.clone();
			for (int i = 0; i < code.length; i++) {
				// Halves a copy of the caller's array, e.g. 1120 becomes 560; integer division
				// floors odd values, so 561 becomes 280.
				code[i] = code[i] / 2;
			}
			// The frequency is passed through unchanged; only the durations were scaled.
			irManager.transmit(frequency, code);
		}
	}

	@Override
	public String getName() {
		return label;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void start() {

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void stop() {

	}
}
