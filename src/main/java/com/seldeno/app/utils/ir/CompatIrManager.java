/*
 * Adapts an engine obtained from IRCompat to the BaseIrManager contract: connecting asks IRCompat
 * for an engine, starts it and reports connected or failed, and sending, release and learning all
 * go to that engine.
 */
package com.seldeno.app.utils.ir;

import android.content.Context;

import com.seldeno.sdk.ircompat.IRCompat;
import com.seldeno.sdk.ircompat.engine.BaseIR;
import com.seldeno.sdk.ircompat.engine.IRLearnable;

public class CompatIrManager extends BaseIrManager {

    public static final String NAME = "Compat";
    private BaseIR baseIR;

    public CompatIrManager(BaseIR baseIR) {
        this.baseIR = baseIR;
    }

    @Override
    public String getName() {
        return NAME + (baseIR != null ? "-" + baseIR.getName() : "");
    }

    @Override
    public int getDirection() {
        return DIRECTON_NORMAL;
    }

    @Override
    public boolean onConnect(Context ctx) {
        StringBuilder sb = new StringBuilder();
        // The engine passed to the constructor is replaced by whatever IRCompat returns, and a
        // null result leads to STATE_CONNECT_FAILED.
        baseIR = IRCompat.getCompatIR(ctx, sb);
        boolean ok = baseIR != null;
        if (ok) {
            // Started once chosen: the service-bound engines bind their vendor service here.
            baseIR.start();
            setCurState(State.STATE_CONNECTED, null);
        }else{
            setCurState(State.STATE_CONNECT_FAILED, null);
        }

        return ok;
    }

    @Override
    public void release() {
        if (baseIR != null) {
            baseIR.stop();
        }
    }

    @Override
    public String onSendIr(Context ctx, int freq, int[] pattern) {
        if (baseIR != null) {
            // Returns null as soon as the engine call returns, which is the success result of the
            // onSendIr contract.
            baseIR.sendIr(freq, pattern);
            return null;
        }
        return "BaseIR is null";
    }

    @Override
    public IRLearnable getLearnable() {
        // Only engines that implement IRLearnable are exposed for learning.
        return baseIR instanceof IRLearnable ? (IRLearnable) baseIR : null;
    }
}
