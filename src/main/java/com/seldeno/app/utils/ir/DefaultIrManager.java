/*
 * Wraps the platform ConsumerIrManager: connecting looks up the system service and checks for an
 * emitter, and sending passes frequency and pattern straight to transmit.
 */
package com.seldeno.app.utils.ir;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.seldeno.sdk.ircompat.engine.IRLearnable;

public class DefaultIrManager extends BaseIrManager {
    public static final String NAME = "Android";
    private ConsumerIrManager manager;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getDirection() {
        return DIRECTON_NORMAL;
    }

    @Override
    public boolean onConnect(Context ctx) {
        try {
            // There are three outcomes: no service gives STATE_CONNECT_FAILED, no emitter gives
            // STATE_NOT_PLUGIN, and only an emitter that is present gives STATE_CONNECTED and
            // true. An exception is logged, leaves the state as it was and returns false.
            manager = (ConsumerIrManager) ctx.getSystemService(Context.CONSUMER_IR_SERVICE);
            if (manager == null) {
                setCurState(State.STATE_CONNECT_FAILED, "创建ConsumeIr服务失败");
            } else if (manager.hasIrEmitter()) {
                setCurState(State.STATE_CONNECTED, null);
                return true;
            } else {
                setCurState(State.STATE_NOT_PLUGIN, "没有红外发射头");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public String onSendIr(Context ctx, int freq, int[] pattern) {
        if (manager != null) {
            manager.transmit(freq, pattern);
            return null;
        }
        return "ConsumerIrManager is null";
    }

    @Override
    public IRLearnable getLearnable() {
        return null;
    }
}
