/*
 * Provides the two threads the IR code uses. A main-looper Handler posts callbacks to the UI
 * thread, and a single daemon worker runs blocking IR work such as AbovIR's learning loop.
 */
package com.seldeno.sdk.ircompat;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TmAppThread {

	private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

	/**
	 * One thread, so learning sessions run one after another.
	 */
	private static final ExecutorService IR_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "ircompat-ir");
		thread.setDaemon(true);
		return thread;
	});

	public static void uiPost(Runnable runnable) {
		UI_HANDLER.post(runnable);
	}

	public static void irPost(Runnable runnable) {
		IR_EXECUTOR.execute(runnable);
	}
}
