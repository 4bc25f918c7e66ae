/*
 * Sends IR through ConsumerIrManager and learns through a separate "kookongirmanager" system
 * service cast to KookongIR. The constructor throws NoClassDefFoundError unless an emitter is
 * reported and both services are present. Each startLearning queues its own SeldenoLearnTask
 * carrying that call's callback, so no callback is stored on the driver. Results come back through
 * notifyResult.
 */
package com.hzy.tvmao.ir2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.hardware.KookongIR;
import android.os.Build;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

import java.util.Arrays;

public class SeldenoIrDriver implements IrTransmitter, IrLearner {
    public static String deviceName = "KKIR";
    public android.hardware.ConsumerIrManager consumerIr;
    public KookongIR seldenoIr;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SeldenoIrDriver() {
        consumerIr = (ConsumerIrManager) TmApp.getContext().getSystemService(
                Context.CONSUMER_IR_SERVICE);
        if (consumerIr == null || !consumerIr.hasIrEmitter()) {
            throw new NoClassDefFoundError();
        }

        seldenoIr = (KookongIR) TmApp.getContext().getSystemService(
                "kookongirmanager");
        if (seldenoIr == null) {
            throw new NoClassDefFoundError();
        }
    }

    @Override
    public String getName() {
        return deviceName;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void sendIr(int frequency, int[] pattern) {
        if (consumerIr == null) {
            return;
        }
        Logger.logInfo("sending IR frequency: " + frequency + "======== Code: " + Arrays.toString(pattern));
        // The pattern goes to ConsumerIrManager in microseconds, unchanged.
        consumerIr.transmit(frequency, pattern);
    }

    @Override
    public boolean startLearning(LearnCallback callback) {
        // Always returns true and keeps no session state, so two calls queue two tasks, each
        // blocking on learnIR.
        AppExecutor.runInBackground(new SeldenoLearnTask(this, callback));
        return true;
    }

    @Override
    public boolean cancelLearning() {
        seldenoIr.cancelLearning();
        return true;
    }

    final void notifyResult(String txt, IrLearner.LearnResult result, LearnCallback callback) {
        Logger.logDebug(txt);
        // When the callback is null, the outcome is logged but not delivered.
        if (callback != null) {
            AppExecutor.runOnUiThread(new SeldenoCallbackTask(this, result, callback, txt));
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
