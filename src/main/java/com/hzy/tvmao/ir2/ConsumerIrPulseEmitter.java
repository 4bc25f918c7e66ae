package com.hzy.tvmao.ir2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

import java.util.Arrays;

/**
 * Sends IR through ConsumerIrManager after turning each duration into a count of carrier periods.
 */
public class ConsumerIrPulseEmitter implements IrTransmitter {
	public ConsumerIrManager irManager;
	public static String label= "KitkatIR_Pulse";

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public ConsumerIrPulseEmitter() {
		irManager = (ConsumerIrManager) TmApp.getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
		if (irManager == null || !irManager.hasIrEmitter()) {
			// No instance is built without an IR service that has an emitter.
			throw new NoClassDefFoundError();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void sendIr(int frequency, int[] code) {
		if (irManager != null) {
			// convert durations into carrier periods
			code = code.clone();
			for (int i = 0; i < code.length; i++) {
				// One period lasts 1000000/frequency; at 38000 Hz that is about 26.3, so 560
				// becomes 21. Truncates, works on a copy of the caller's array, and frequency 0
				// gives all zeros.
				code[i] = (int) (code[i] / (1000000.0f / frequency));
			}
			Logger.logInfo("sending IR pulse: " + frequency + "======== Code: " + Arrays.toString(code));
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
