/*
 * Sends and learns IR codes through a RemoteIrController built from the app context. Learning runs
 * off the main thread: startLearning queues a LearnResultRunnable, which calls waitForLearnData
 * and reportResult here. reportResult then posts a LearnCallbackRunnable to the main thread to
 * deliver the outcome.
 */
package com.hzy.tvmao.ir2;

import app.ir.RemoteIrController;
import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

/***
 *
 * A Transmitter based on the Abov IR device,
 * support learning IR mode
 *
 */
public class AbovIrTransmitter implements IrTransmitter, IrLearner {

    public static String NAME = "AbovIR";
    RemoteIrController learner = new RemoteIrController(TmApp.getContext());

    /**
     * Construction fails with NoClassDefFoundError when the controller is null or isAvailable()
     * returns false, so an instance exists only where the controller reported itself available.
     */
    public AbovIrTransmitter() {
        if (learner == null || !learner.isAvailable()) {
            throw new NoClassDefFoundError();
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean cancelLearning() {
        return false;
    }

    // polls the receiver for about 11 seconds after a 1 second delay
    final boolean waitForLearnData() {
        try {
            Thread.sleep(1000);

            // The loop makes 55 polls, 200 ms apart. It returns true on the first receiveReady()
            // of 1, and false after the last poll or on any exception, including interruption.
            for (int i = 0; i < 11000; i += 200) {
                if (learner.receiveReady() == 1) {
                    return true;
                }
                Thread.sleep(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean startLearning(IrLearner.LearnCallback callback) {
        // Returns false at once; the outcome reaches the callback later, and cancelLearning does
        // nothing to the queued task.
        AppExecutor.runBackground(new LearnResultRunnable(this, callback));
        return false;
    }

    @Override
    public void sendIr(int fre, int[] pulse) {
        learner.transmit(fre, pulse, null, false, true);
    }

    /**
     * A null result marks a failure; with a null callback the message is only logged.
     */
    final void reportResult(String message, IrLearner.LearnResult result,
            IrLearner.LearnCallback callback) {
        Logger.logDebug(message);
        if (callback != null) {
            AppExecutor.runOnMain(new LearnCallbackRunnable(this, result, callback, message));
        }
    }
}
