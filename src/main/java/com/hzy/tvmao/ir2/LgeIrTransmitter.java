/*
 * Sends IR through an LgeIrDevice that is created only when LgeIrDevice.isSupported reports
 * support. Unlike the other transmitters, its constructor never throws. An unsupported device
 * leaves learner null, and sendIr then retries creation or returns without sending.
 */
package com.hzy.tvmao.ir2;

import app.lge.ir.sdk.LgeIrCallback;
import app.lge.ir.sdk.LgeIrDevice;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

public class LgeIrTransmitter implements IrTransmitter {
    public static String NAME = "LGEIR";

    private LgeIrDevice learner;

    /**
     * Initialized before the constructor body runs, so create always receives this callback
     * object.
     */
    public LgeIrCallback callback = new NoOpCallbacks(this);

    public LgeIrTransmitter() {
        if (LgeIrDevice.isSupported(TmApp.getContext())) {
            learner = LgeIrDevice.create(TmApp.getContext(), callback);
        }
    }

    @Override
    public void sendIr(int fre, int[] pulse) {
        // Retries creation for a device that was not created at construction time.
        if (learner == null && LgeIrDevice.isSupported(TmApp.getContext())){
            learner = LgeIrDevice.create(TmApp.getContext(), callback);
        }
        if (learner == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        int pulseSum = 0;
        learner.sendIr(fre, pulse);

        long elapsed =  System.currentTimeMillis() - currentTimeMillis;

        // The pulse values are summed. The thread then sleeps sum / 1000 minus elapsed ms, never
        // less than 0; for example, a sum of 68000 with 8 ms elapsed sleeps 60 ms.
        for (int i = 0; i < pulse.length; i++) {
            pulseSum += pulse[i];
        }

        try {
            Thread.sleep(Math.max(0, pulseSum / 1000 - elapsed));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Logger.logDebug("sendIR spend time " + pulseSum);
    }

    @Override
    public void start() {

    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void stop() {
        // release runs only when a device was created.
        if (learner != null)
            learner.release();
    }
}
