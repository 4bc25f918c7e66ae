/*
 * Factory returning a new instance per call; IKKIrData.fillFromIrData calls it once per key.
 */
package com.seldeno.app.uikit.iface;

public interface KKCreator<T> {
    T newInstance();
}
