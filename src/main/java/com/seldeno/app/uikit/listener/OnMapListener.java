/*
 * Maps one element, together with its zero-based list position, to a new value.
 */
package com.seldeno.app.uikit.listener;

public interface OnMapListener<T1, T2> {

    T2 onMap(T1 bean, int index);
}
