/*
 * Delivers one learning outcome from an Et4007IrDriver to its callback: a null result calls
 * onFailed with the stored message, any other result goes to onLearned. The callback must be
 * non-null, since run calls it unconditionally.
 */
package com.hzy.tvmao.ir2;

class LearnSuccessRunnable implements Runnable {

    final Et4007IrDriver driver;

    final IrLearner.LearnResult result;

    final IrLearner.LearnCallback callback;

    final String message;

    LearnSuccessRunnable(Et4007IrDriver driver,
            IrLearner.LearnResult result, IrLearner.LearnCallback callback, String message) {
        this.driver = driver;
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
