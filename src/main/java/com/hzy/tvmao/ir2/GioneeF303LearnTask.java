/*
 * Polls the F303 learner every 500 ms until the driver's idle flag is set, and gives up once 50
 * seconds have passed since learnStartTime. When the learner reports a capture, it reads the
 * frequency and the carrier-cycle counts, trims them, and converts them to microseconds. It then
 * reports a comma-separated pattern, or a failure, through the driver's notifyResult. Every path
 * that leaves run sets idle to true.
 */
package com.hzy.tvmao.ir2;

import com.hzy.tvmao.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class GioneeF303LearnTask implements Runnable {
    final GioneeIrF303Driver driver;
    private int frequency;
    private int[] pulseTimes;

    GioneeF303LearnTask(GioneeIrF303Driver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        try {
            Logger.logDebug("start learning! stopFlag is " + driver.idle.get());
            while (!driver.idle.get()) {
                long consume = System.currentTimeMillis() - driver.learnStartTime.get();
                // learnStartTime is reset by every startLearning call on the driver, including one
                // made while already learning, so a repeated start restarts this 50-second window.
                if (consume > 50000L) {
                    driver.notifyResult("Time out !", null);
                    driver.idle.set(true);
                    return;
                }
                Thread.sleep(500);
                Logger.logDebug("I am learning !");
                // A true status is taken as a captured code: the loop is ended and the frequency
                // and cycle counts are read.
                if (driver.learner.GetLearningStatus()) {
                    // Setting idle before notifyResult means the cancelLearning inside
                    // notifyResult sees idle already true and returns without calling StopLearning
                    // on the learner.
                    driver.idle.set(true);
                    frequency = driver.learner.ReadIRFrequency();
                    pulseTimes = driver.learner.ReadIRCode();
                    // keep the pulses up to and including the second long gap
                    List<Integer> learnerPulseList = new ArrayList<>();
                    int longGaps = 0;
                    int i = 0;
                    // A long gap is any value of at least 1000 cycles, and if fewer than two occur
                    // the whole array is kept. Example: [342, 171, 21, 64, 1500, 342, 85, 1600,
                    // 21] keeps the first eight values.
                    while (i < pulseTimes.length) {
                        int pulse = pulseTimes[i];
                        learnerPulseList.add(pulse);
                        if (pulse >= 1000) {
                            longGaps++;
                            if (longGaps == 2) {
                                break;
                            }
                        }
                        i++;
                    }
                    // convert carrier cycles to microseconds
                    int[] delays = new int[learnerPulseList.size()];
                    int duration = 0;
                    for (int j = 0; j < learnerPulseList.size(); j++) {
                        duration += learnerPulseList.get(j);
                        // Cycles times 1,000,000 over the frequency in Hz, computed in float and
                        // truncated. At 38000 Hz, 342 cycles give 9000 µs and 21 cycles give 552
                        // µs.
                        delays[j] = (int) (1000f * 1000f * learnerPulseList.get(j) / frequency);
                    }
                    // The total cycle count times 1000 over the frequency gives milliseconds, plus
                    // one. Example: 2000 cycles at 40000 Hz give 50 + 1 = 51 ms. A frequency of 0
                    // throws ArithmeticException here, which the catch reports as a failure.
                    long timeout = (duration * 1000 / Long.valueOf(frequency)) + 1L;
                    // A code lasting 2000 ms or more is reported as a failure with a null result.
                    if (timeout < 2000) {
                        // Arrays.toString gives "[9000, 4500]", and stripping spaces and brackets
                        // leaves "9000,4500".
                        String pattern = Arrays.toString(delays)
                                .replaceAll(" ", "")
                                .replaceAll("\\[", "")
                                .replaceAll("\\]", "");
                        Logger.logDebug("LEARNED repeatCount: " + 1);
                        Logger.logDebug("LEARNED Freq:" + frequency);
                        Logger.logDebug("LEARNED pattern:" + pattern);
                        IrLearner.LearnResult result = new IrLearner.LearnResult();
                        result.pattern = pattern;
                        result.frequency = frequency;
                        driver.notifyResult("Learnt success !", result);
                    } else {
                        driver.notifyResult("Learn IR error = FRUITERRORLEARNHALTED, over 2 secs of IR code, impossilbe!", null);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including InterruptedException from the sleep, sets idle and reports
            // e.toString() as the failure text. Because idle is set first, cancelLearning skips
            // StopLearning.
            e.printStackTrace();
            driver.idle.set(true);
            driver.notifyResult(e.toString(), null);
        }
    }
}
