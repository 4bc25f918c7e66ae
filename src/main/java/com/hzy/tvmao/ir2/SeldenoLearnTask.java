/*
 * Blocks on the service's learnIR, passing 30000, then splits the returned array into a carrier
 * frequency and a pattern. It reports either a result or a failure to the driver's notifyResult
 * together with the callback from its own startLearning call.
 */
package com.hzy.tvmao.ir2;

import com.hzy.tvmao.utils.Logger;

import java.util.Arrays;

class SeldenoLearnTask implements Runnable {
    final SeldenoIrDriver driver;
    final IrLearner.LearnCallback callback;

    SeldenoLearnTask(SeldenoIrDriver driver, IrLearner.LearnCallback callback) {
        this.driver = driver;
        this.callback = callback;
    }

    @Override
    public void run() {
        int[] intRet = driver.seldenoIr.learnIR(30000);
        Logger.logDebug(Arrays.toString(intRet));
        // At least four values are needed, the frequency plus three pattern values. Example:
        // [38000, 9000, 4500, 560] gives frequency 38000 and pattern "9000,4500,560".
        if (intRet == null || intRet.length < 4) {
            driver.notifyResult("Learn IR Failed", null, callback);
            return;
        }

        // first element is the carrier frequency, the rest is the pattern
        int frequency = intRet[0];
        int[] pattern = new int[intRet.length - 1];
        System.arraycopy(intRet, 1, pattern, 0, pattern.length);//1 - end

        IrLearner.LearnResult result = new IrLearner.LearnResult();
        result.pattern = Arrays.toString(pattern).replaceAll(" ", "").replaceAll("\\[", "").replaceAll("\\]", "");
        result.frequency = frequency;
        driver.notifyResult("Learn IR Success", result, callback);
    }
}
