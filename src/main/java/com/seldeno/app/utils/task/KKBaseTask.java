/*
 * One object that supplies both the background work and its UI callback, which is what
 * KKTask.setTask expects.
 */
package com.seldeno.app.utils.task;

public interface KKBaseTask<T> extends BackgroudTask<T>, UICallback<T>{
}
