/*
 * Produces one result; KKTask runs it on its background executor thread.
 */
package com.seldeno.app.utils.task;

public interface BackgroudTask<T> {
	public T doInBackgroud();
}
