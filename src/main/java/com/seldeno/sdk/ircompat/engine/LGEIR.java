package com.seldeno.sdk.ircompat.engine;

import app.lge.ir.sdk.LgeIrCallback;
import app.lge.ir.sdk.LgeIrDevice;

import com.seldeno.sdk.ircompat.TmApp;
import com.seldeno.sdk.ircompat.utils.LogUtil;

/**
 * LG phones: sends through LG's IR blaster SDK. The constructor throws NoClassDefFoundError when
 * the blaster is not supported, so construction works as a capability check.
 */
public class LGEIR implements BaseIR {

    public static String NAME = "LGEIR";

    private LgeIrDevice mDevice;

    /**
     * The blaster's events are not needed for sending.
     */
    private final LgeIrCallback mCallback = new LgeIrCallback() {
        @Override
        public void a(int value) {
        }

        @Override
        public void b(int value) {
        }

        @Override
        public void c(int value) {
        }

        @Override
        public void a() {
        }
    };

    public LGEIR() {
        if (!LgeIrDevice.isSupported(TmApp.getContext())) {
            throw new NoClassDefFoundError();
        }
        mDevice = LgeIrDevice.create(TmApp.getContext(), mCallback);
        if (mDevice == null) {
            throw new NoClassDefFoundError();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        if (mDevice != null) {
            mDevice.release();
        }
    }

    /**
     * Blocks the caller for the rest of the pattern's duration after sending, as the other bound
     * engines do.
     */
    @Override
    public void sendIr(int frequency, int[] pulses) {
        if (mDevice == null) {
            return;
        }
        long start = System.currentTimeMillis();
        mDevice.sendIr(frequency, pulses);
        long cost = System.currentTimeMillis() - start;

        int sum = 0;
        for (int pulse : pulses) {
            sum += pulse;
        }
        try {
            long sleep = sum / 1000 - cost;
            if (sleep > 0) {
                Thread.sleep(sleep);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.d("sendIR spend time " + sum);
    }
}
