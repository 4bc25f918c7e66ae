/*
 * Fixes IrDataManager's type parameters to the plain IKKIrKey and IKKIrData interfaces and passes
 * its two constructors straight through: one for an ordinary infrared remote and one that also
 * takes an air-conditioner manager.
 */
package com.seldeno.app.uikit.data;

import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.seldeno.app.uikit.iface.IKKIrData;
import com.seldeno.app.uikit.iface.IKKIrKey;
import com.seldeno.app.uikit.iface.IrKeyConvertor;

/**
 * 控制器
 */
public class IrDataManager2 extends IrDataManager<IKKIrKey, IKKIrData<IKKIrKey>> {

    /**
     * 红外遥控器
     */
    public IrDataManager2(IKKIrData<IKKIrKey> irData, IrKeyConvertor<IKKIrKey> creator) {
        super(irData, creator);
    }

    /**
     * 空调控制器
     */
    public IrDataManager2(IKKIrData<IKKIrKey> ackInfo,
                          KKACManagerV2 acManagerV2, IrKeyConvertor<IKKIrKey> creator) {
        super(ackInfo, acManagerV2, creator);
    }


}
