/*
 * Sends IR through the platform ConsumerIrManager after converting each duration into a count of
 * carrier periods. Construction throws NoClassDefFoundError unless the service exists and reports
 * an emitter. start and stop are empty.
 */
package com.seldeno.sdk.ircompat.engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.seldeno.sdk.ircompat.TmApp;
import com.seldeno.sdk.ircompat.utils.LogUtil;

import java.util.Arrays;

public class KitkatIR_Pulse implements BaseIR {

    public static String NAME = "KitkatIR_Pulse";

    public ConsumerIrManager mConsumerIrManager;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public KitkatIR_Pulse() {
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

        // Always non-null after construction, unless the public field is reassigned.
        if(mConsumerIrManager!=null) {
            // Divides each duration by the carrier period, on a copy of the caller's array.
            patterns = patterns.clone();
            // At 38 000 Hz the period is about 26.3, so 560 becomes 21.
            for (int i = 0; i < patterns.length; i++) {
                // Float division, then truncation. A frequency of 0 makes the period infinite and
                // every entry 0, instead of throwing.
                patterns[i] = (int) (patterns[i] / (1000000.0f / frequency)) ;
            }
            // Logged after conversion, unlike KitkatIR_Hornor, which logs the values before
            // halving.
            LogUtil.i("sending IR pulse: " + frequency + "======== Code: "+ Arrays.toString(patterns));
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
