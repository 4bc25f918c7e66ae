package com.hzy.tvmao.ir;

import com.hzy.tvmao.ir2.IrTransmitter;
import com.hzy.tvmao.utils.Logger;

/**
 * Builds IR transmitters by class. A driver whose hardware or service is missing throws from its
 * constructor; that is caught here and reported as null, so probing can go on with the next one.
 */
public class EngineFactory {

    public static IrTransmitter create(Class<?> engineClass) {
        if (engineClass == null) {
            return null;
        }
        try {
            IrTransmitter engine = (IrTransmitter) engineClass.getDeclaredConstructor().newInstance();
            Logger.logInfo(engine.getName() + " ir service found");
            return engine;
        } catch (Throwable e) {
            Logger.logInfo("EngineFactory " + engineClass.getSimpleName() + " not available: " + e);
            return null;
        }
    }
}
