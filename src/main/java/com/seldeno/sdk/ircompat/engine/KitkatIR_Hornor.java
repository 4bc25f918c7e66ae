/*
 * Sends IR through the platform ConsumerIrManager after halving every duration. The constructor
 * throws NoClassDefFoundError unless the service exists and reports an emitter, so a built
 * instance has one. start and stop do nothing.
 */
package com.seldeno.sdk.ircompat.engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.seldeno.sdk.ircompat.TmApp;
import com.seldeno.sdk.ircompat.utils.LogUtil;

import java.util.Arrays;

public class KitkatIR_Hornor implements BaseIR {

    public static String NAME = "KitkatIR_Hornor";

    public ConsumerIrManager mConsumerIrManager;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public KitkatIR_Hornor() {
        mConsumerIrManager =  (ConsumerIrManager) TmApp.getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        if(mConsumerIrManager==null || !mConsumerIrManager.hasIrEmitter())
            throw new NoClassDefFoundError();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void sendIr(int frequency, int[] patterns) {

        // The constructor already ensures a non-null manager; this check covers the public field
        // being reassigned.
        if(mConsumerIrManager!=null) {
            LogUtil.i("sending IR frequency: " + frequency + "======== Code: "+ Arrays.toString(patterns));
            // Halves each entry of a copy of the caller's array; 560 becomes 280. The
            // log above shows the values before halving.
            patterns = patterns.clone();
            for(int i = 0; i< patterns.length; i++)
            {
                // Integer division truncates, so an odd 561 also becomes 280.
                patterns[i] /= 2;
            }
            // ConsumerIrManager.transmit takes the carrier in Hz and alternating on/off durations
            // in microseconds.
            mConsumerIrManager.transmit(frequency, patterns);
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void start() {

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void stop() {

    }


}
