/*
 * Delivers one learning outcome on the UI thread to the callback captured when learning started. A
 * null result reports txt as the failure message; otherwise the result is passed on.
 */
package com.hzy.tvmao.ir2;

class SeldenoCallbackTask implements Runnable {
    final SeldenoIrDriver driver;
    final IrLearner.LearnResult result;
    final IrLearner.LearnCallback callback;
    final String txt;

    SeldenoCallbackTask(SeldenoIrDriver driver, IrLearner.LearnResult result, IrLearner.LearnCallback callback, String txt) {
        this.driver = driver;
        this.result = result;
        this.callback = callback;

        this.txt = txt;
    }

    @Override
    public void run() {
        if (result == null) {
            callback.onFailed(txt);
        } else {
            callback.onLearned(result);
        }
    }
}
