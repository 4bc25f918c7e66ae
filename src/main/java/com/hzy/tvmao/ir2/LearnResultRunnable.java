/*
 * Background learning job queued by AbovIrTransmitter.startLearning. It initializes the receiver,
 * waits through waitForLearnData, then reads the captured buffer. It turns the buffer into a
 * frequency and a comma-separated pattern and hands success, or a failure message, to
 * reportResult.
 */
package com.hzy.tvmao.ir2;

import com.hzy.tvmao.utils.Logger;

class LearnResultRunnable implements Runnable {

    final AbovIrTransmitter transmitter;

    final IrLearner.LearnCallback callback;

    LearnResultRunnable(AbovIrTransmitter transmitter,
            IrLearner.LearnCallback callback) {
        this.transmitter = transmitter;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A negative initReceiver() result ends the attempt before any waiting.
        if (transmitter.learner.initReceiver() < 0) {
            transmitter.reportResult("Learn IR Failed:init failed", null, callback);
            return;
        }

        if (transmitter.waitForLearnData()) {
            StringBuilder learnData = new StringBuilder();
            int[] buffer = transmitter.learner.receive();
            if (buffer != null && buffer.length > 0) {
                IrLearner.LearnResult result = new IrLearner.LearnResult();
                int carrier_freq = buffer[0];
                // buffer[0] is used as the frequency in Hz, and each later entry is multiplied by
                // one period in microseconds and truncated. Example: 40000 gives 25.0, so an entry
                // of 360 becomes 9000.
                double tmpD = 1000000.0 / carrier_freq; // a period in uS
                double tmpD2;
                for (int tmpI = 1; tmpI < buffer.length; tmpI++) {
                    tmpD2 = buffer[tmpI] * tmpD;
                    learnData.append((int) tmpD2);
                    learnData.append(",");
                }

                // Drops the trailing comma; when the buffer holds only buffer[0] there is no
                // comma, lastIndexOf gives -1 and the pattern ends up empty.
                learnData.setLength(Math.max(0, learnData.lastIndexOf(",")));
                Logger.logError(
                        "Learn Success fre " + carrier_freq + " pulse: " + learnData.toString());

                result.frequency = carrier_freq;
                result.pattern = learnData.toString();

                transmitter.reportResult("Learn IR Success", result, callback);
            } else {
                Logger.logError("Learn IR Failed !");
                transmitter.reportResult("Learn IR Failed:data is empty", null, callback);
            }
        } else {
            Logger.logError("Learn IR Failed ! time out");
            transmitter.reportResult("Learn IR Failed:time out", null, callback);
        }
    }
}
