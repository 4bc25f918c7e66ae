/*
 * Delivers a learning outcome that AbovIrTransmitter.reportResult posts to the main thread: a null
 * result calls onFailed with the message, otherwise onLearned gets the result. reportResult posts
 * it only when the callback is non-null.
 */
package com.hzy.tvmao.ir2;

class LearnCallbackRunnable implements Runnable {

    final AbovIrTransmitter transmitter;

    final IrLearner.LearnResult result;

    final IrLearner.LearnCallback callback;

    final String message;

    LearnCallbackRunnable(AbovIrTransmitter transmitter, IrLearner.LearnResult result,
            IrLearner.LearnCallback callback, String message) {
        this.transmitter = transmitter;
        this.result = result;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (result == null) {
            callback.onFailed(message);
        } else {
            callback.onLearned(result);
        }
    }
}
