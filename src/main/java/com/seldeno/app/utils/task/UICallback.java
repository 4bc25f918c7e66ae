/*
 * Receives a background result; KKTask calls it on the main thread.
 */
package com.seldeno.app.utils.task;

public interface UICallback<T> {
	public void onPostUI(T obj);
}
