package com.seldeno.sdk.ircompat;

import com.seldeno.sdk.ircompat.engine.BaseIR;
import com.seldeno.sdk.ircompat.utils.LogUtil;

/**
 * Creates an engine by reflection and turns any Throwable from its constructor into null. That
 * null is how IRManager learns an engine's service is absent; AbovIR, for example, throws
 * NoClassDefFoundError in that case.
 */
public class IREngineFactory {
    /**
     * 使用此方法时,如果找不到设备上对应的服务将在这个地方抛(已处理, 不需要使用者操作),
     * 此时返回null
     */
    public static BaseIR getIR(Class<? extends BaseIR> engineClass) {
        try {
            BaseIR ir = engineClass.newInstance();
            LogUtil.i(ir.getName() + " ir service found");
            return ir;

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i("IREngineFactory Throwable e.toString=" + e.toString());

            return null;
        }
    }
}
