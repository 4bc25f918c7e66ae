/*
 * Sends IR through Android's ConsumerIrManager, which takes the frequency in hertz and the pattern
 * in microseconds, so nothing is converted here. Construction throws NoClassDefFoundError when the
 * service is missing or reports no emitter. start and stop have nothing to do.
 */
package com.hzy.tvmao.ir2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

import java.util.Arrays;

public class KitkatIrDriver implements IrTransmitter {
    public static String deviceName = "KitkatIR";
    public android.hardware.ConsumerIrManager consumerIr;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public KitkatIrDriver() {
        consumerIr = (ConsumerIrManager) TmApp.getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        if (consumerIr == null || !consumerIr.hasIrEmitter()) {
            throw new NoClassDefFoundError();
        }
    }

    @Override
    public String getName() {
        return deviceName;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void start() {

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void stop() {

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void sendIr(int frequency, int[] pattern) {
        // consumerIr is a public field that can be reassigned after construction, so it is checked
        // again before each send.
        if (consumerIr == null) {
            return;
        }
        Logger.logInfo("sending IR frequency: " + frequency + "======== Code: " + Arrays.toString(pattern));
        consumerIr.transmit(frequency, pattern);
    }
}
