package com.seldeno.sdk.ircompat;

public class TmAppThread {

	/**
	 * AbovIR posts its learning work through irPost and its callbacks through uiPost.
	 */
	public static void uiPost(Runnable runnable) {
	}

	public static void irPost(Runnable runnable) {
	}
}
