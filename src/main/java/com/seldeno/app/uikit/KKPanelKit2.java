/*
 * Fixes both generic parameters of KKPanelKit to the base key and data interfaces, passing the
 * convertor through unchanged.
 */
package com.seldeno.app.uikit;

import com.seldeno.app.uikit.iface.IKKIrData;
import com.seldeno.app.uikit.iface.IKKIrKey;
import com.seldeno.app.uikit.iface.IrKeyConvertor;

public class KKPanelKit2 extends KKPanelKit<IKKIrKey, IKKIrData<IKKIrKey>> {
    public KKPanelKit2(IrKeyConvertor<IKKIrKey> creater) {
        super(creater);
    }

}
