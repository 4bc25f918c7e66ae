/*
 * Emitter with no hardware: connecting succeeds at once, and each send blocks the calling thread
 * for 100 ms and then reports success.
 */
package com.seldeno.app.utils.ir;

import android.content.Context;

import com.seldeno.sdk.ircompat.engine.IRLearnable;

public class FakeIrManager extends BaseIrManager {
    @Override
    public String getName() {
        return "FakeIR";
    }

    @Override
    public int getDirection() {
        return DIRECTON_NORMAL;
    }

    @Override
    public boolean onConnect(Context ctx) {
        setCurState(State.STATE_CONNECTED, null);
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public String onSendIr(Context ctx, int freq, int[] pattern) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // Interruption during the wait is rethrown as an unchecked RuntimeException instead of
            // being returned as an error message.
            throw new RuntimeException(e);
        }
        return null;
    }

    @Override
    public IRLearnable getLearnable() {
        return null;
    }
}
