package com.seldeno.app.testing;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Test helper: Robolectric 4.18.1 has no shadow of ConsumerIrManager (and no consumer_ir service), so
 * this one stands for a phone with a built-in IR emitter and records what is transmitted.
 * Registered for every test in robolectric.properties.
 */
@Implements(ConsumerIrManager.class)
public class ShadowIrEmitter {
    public static boolean hasEmitter = true;
    public static int lastFrequency;
    public static int[] lastPattern;
    public static int transmitCount;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return hasEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        lastFrequency = carrierFrequency;
        lastPattern = pattern.clone();
        transmitCount++;
    }

    @Implementation
    protected ConsumerIrManager.CarrierFrequencyRange[] getCarrierFrequencies() {
        return new ConsumerIrManager.CarrierFrequencyRange[0];
    }

    @Resetter
    public static void reset() {
        hasEmitter = true;
        lastFrequency = 0;
        lastPattern = null;
        transmitCount = 0;
    }
}
