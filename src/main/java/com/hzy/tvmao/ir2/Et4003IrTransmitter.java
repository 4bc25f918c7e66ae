/*
 * Sends IR through the static RemoteCore library; construction throws NoClassDefFoundError unless
 * IRinit() returns a positive value. start and stop do nothing, and learning is not offered:
 * startLearning and cancelLearning return false without touching the callback.
 */
package com.hzy.tvmao.ir2;

import com.pelsanix.ircore.RemoteCore;
import com.hzy.tvmao.utils.Logger;

public class Et4003IrTransmitter implements IrTransmitter, IrLearner {
    public static String NAME = "ET4003";

    public Et4003IrTransmitter() {
        if (RemoteCore.IRinit() <= 0) {
            throw new NoClassDefFoundError();
        } else {
            Logger.logDebug("ET4003 init success ");
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void sendIr(int fre, int[] pulse) {
        RemoteCore.sendIR(fre, pulse);
    }

    @Override
    public void stop() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean startLearning(IrLearner.LearnCallback callback) {
        return false;
    }

    @Override
    public boolean cancelLearning() {
        return false;
    }
}
