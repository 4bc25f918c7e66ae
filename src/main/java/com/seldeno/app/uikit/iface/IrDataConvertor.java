/*
 * Converts in both directions between the shared IrData model and a typed IKKIrData record.
 */
package com.seldeno.app.uikit.iface;

import com.seldeno.app.data.IrData;

public interface IrDataConvertor<T extends IKKIrKey, K extends IKKIrData<T>> {

    IrData toIrData(K k);

    K fromIrData(IrData data);

}
