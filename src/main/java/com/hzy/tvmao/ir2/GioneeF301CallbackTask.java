/*
 * Delivers one learning outcome, posted to the UI thread, to the F301 driver's current callback. A
 * null result means failure, with text as its message; otherwise the result is passed on.
 */
package com.hzy.tvmao.ir2;

class GioneeF301CallbackTask implements Runnable {
    final GioneeIrF301Driver driver;
    final IrLearner.LearnResult result;
    final String text;

    GioneeF301CallbackTask(GioneeIrF301Driver driver, IrLearner.LearnResult result, String text) {
        this.driver = driver;
        this.result = result;
        this.text = text;
    }

    @Override
    public void run() {
        if (result == null) {
            driver.callback.onFailed(text);
        } else {
            driver.callback.onLearned(result);
        }
    }
}
