/*
 * Runs one learning attempt on the RemoteCore library and reports to the given Et4007IrDriver
 * through its reportResult. When learnIRCodeMain returns 1, the read code is converted and
 * learning is stopped. A valid code then becomes a LearnResult holding its frequency and a pattern
 * string. Every other outcome reports a null result with a message.
 */
package com.hzy.tvmao.ir2;

import com.pelsanix.ircore.RemoteCore;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;
import com.ircode.IRCode;
import com.seldeno.app.R;

class Etek4007LearnTask implements Runnable {

    final Et4007IrDriver driver;

    final IrLearner.LearnCallback callback;

    Etek4007LearnTask(Et4007IrDriver driver,
            IrLearner.LearnCallback callback) {
        this.driver = driver;
        this.callback = callback;
    }

    @Override
    public void run() {
        int result = RemoteCore.learnIRCodeMain();
        if (result == 1) {
            IRCode code = RemoteCore.ET4007Learn(RemoteCore.readLearnIRCode());


            // learnIRCodeStop is called only on this branch, after the learned code has been read.
            RemoteCore.learnIRCodeStop();
            if (code.isValid()) {
                String data = RemoteCore.reverseToSeldenoPattern(code.getFrequency(),
                        code.getDatas());
                Logger.logDebug(data);

                IrLearner.LearnResult learnResult = new IrLearner.LearnResult();
                learnResult.frequency = code.getFrequency();
                learnResult.pattern = data;

                // The success message is looked up from the app's string resources.
                driver.reportResult(TmApp.getContext().getString(R.string.text_learnir_suc),
                        learnResult, callback);

            } else {
                driver.reportResult("IRCode is invalid", null, callback);
            }
        } else {
            driver.reportResult("Etek4007IR learn IR error", null, callback);
        }
    }
}
