/*
 * Builds a typed key from an IrData.IrKey, given the rid, frequency and type.
 */
package com.seldeno.app.uikit.iface;

import com.seldeno.app.data.IrData;

public interface IrKeyConvertor<T extends IKKIrKey> {

    T fromIrKey(int rid, int fre, int type, IrData.IrKey key);
}
