/*
 * Does nothing: connecting always succeeds, sending does nothing and reports no error, and
 * learning is not offered.
 */
package com.seldeno.app.utils.ir;

import android.content.Context;

import com.seldeno.sdk.ircompat.engine.IRLearnable;

public class NoIrManager extends BaseIrManager {
    public static final String NAME = "NoIR";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getDirection() {
        return DIRECTON_NORMAL;
    }

    @Override
    public boolean onConnect(Context context) {
        return true;
    }

    @Override
    public String onSendIr(Context context, int freqency, int[] pulses) {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public IRLearnable getLearnable() {
        return null;
    }
}
