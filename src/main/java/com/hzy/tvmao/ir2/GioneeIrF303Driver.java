/*
 * Drives the IR hardware reached through the "LatticeIrService" system service, cast to
 * IrSelflearning, for both sending and learning. startLearning starts hardware learning and queues
 * loopTask, which re-runs the shared GioneeF303LearnTask until idle is true. That task reads idle
 * and learnStartTime from this driver and reports through notifyResult, which posts a
 * GioneeF303CallbackTask to the UI thread. idle stays true whenever no learning session is active,
 * and loopRunning, guarded by the instance lock, keeps at most one loop queued.
 */
package com.hzy.tvmao.ir2;

import android.hardware.IrSLearingException;
import android.hardware.IrSelflearning;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class GioneeIrF303Driver implements IrTransmitter, IrLearner {

    public static String deviceName = "GioneeIRF303";
    private final int timeoutMillis = 50000;
    private final String serviceName = "LatticeIrService";

    IrSelflearning learner;
    /**
     * Replaced by each startLearning call and read by the callback task when it runs, so the
     * latest callback receives the outcome.
     */
    IrLearner.LearnCallback callback;

    /**
     * Starts true. startLearning clears it; cancelLearning and the learn task's result and
     * exception paths set it back.
     */
    final AtomicBoolean idle = new AtomicBoolean(true);
    /**
     * Set by every startLearning call, including one made while a session is active, so the learn
     * task's 50-second timeout counts from the latest call.
     */
    final AtomicLong learnStartTime = new AtomicLong();
    private final Runnable learnTask = new GioneeF303LearnTask(this);

    /**
     * Guarded by this. True while a poll loop thread has been queued and not yet finished.
     */
    private boolean loopRunning;

    /**
     * The learn task is re-run because startLearning can clear idle again after the task returns.
     * The idle check and the loopRunning reset share the lock with startLearning, so a session
     * started just as the loop ends is either picked up here or queues a new loop.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            while (true) {
                learnTask.run();
                synchronized (GioneeIrF303Driver.this) {
                    if (idle.get()) {
                        loopRunning = false;
                        return;
                    }
                }
            }
        }
    };

    /**
     * Set only by start. startLearning powers the device on without changing it, so stop powers
     * off only after start has run.
     */
    private boolean initialized;

    public GioneeIrF303Driver() {
        learner = (IrSelflearning) TmApp.getContext().getSystemService(serviceName);
        // A missing service throws NoClassDefFoundError, marking this hardware as absent.
        if (learner == null) {
            throw new NoClassDefFoundError();
        }
    }

    @Override
    public String getName() {
        return deviceName;
    }

    @Override
    public void start() {
        try {
            // Does nothing when the service reports it is absent, and any failure is only printed.
            if (!learner.hasLatticeIrService()) {
                return;
            }
            if (!initialized) {
                learner.DeviceInit();
                learner.PowerOn();
                initialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        if (!initialized) {
            return;
        }
        try {
            learner.PowerOff();
            learner.DeviceExit();
            Logger.logDebug("LATTICE_IR_SERVICE PowerOff and DeviceExit!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialized = false;
    }

    @Override
    public void sendIr(int frequency, int[] pattern) {
        int[] delays = new int[pattern.length];
        for (int i = 0; i < delays.length; i++) {
            // Microseconds to carrier cycles, the reverse of the learn task's conversion: 9000 µs
            // at 38000 Hz gives 9000 / 1000000 × 38000 = 342 cycles.
            delays[i] = (int) (pattern[i] / 1000000f * frequency);

        }
        try {
            Logger.logInfo("sending IR frequency: " + frequency + "======== Code: " + Arrays.toString(delays));
            learner.transmit(frequency, delays);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean startLearning(LearnCallback learnCallback) {
        try {
            learner.DeviceInit();
            learner.PowerOn();
        } catch (IrSLearingException e) {
            e.printStackTrace();
        }
        this.callback = learnCallback;
        // While a session is active, a second call only swaps the callback and restarts the
        // timeout clock, without calling StartLearning again.
        if (!idle.get()) {
            learnStartTime.set(System.currentTimeMillis());
            Logger.logDebug("Already learning");
            return true;
        }
        try {
            if (learner.StartLearning()) {
                learnStartTime.set(System.currentTimeMillis());
                synchronized (this) {
                    idle.set(false);
                    // A loop that is still queued will see idle false under the same lock and run
                    // the learn task again.
                    if (loopRunning) {
                        return true;
                    }
                    loopRunning = true;
                }
                AppExecutor.runInBackground(loopTask);
                return true;
            }
            // When the learner refuses to start, idle stays true and no loop is queued.
            return false;
        } catch (Exception e) {
            Logger.logDebug("irlearn()====== catch()" + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean cancelLearning() {
        // Returns true when no session was active; after stopping an active session it returns
        // false.
        if (idle.get()) {
            Logger.logDebug("Already canceled learning");
            return true;
        }

        idle.set(true);
        try {
            Logger.logDebug("Stopped learning");
            learner.StopLearning();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    void notifyResult(String msg, LearnResult result) {
        Logger.logDebug(msg);
        // Ends the session through cancelLearning. StopLearning is reached only when idle was
        // still false, as on the timeout path.
        cancelLearning();
        if (callback != null) {
            AppExecutor.runOnUiThread(new GioneeF303CallbackTask(this, result, msg));
        }
    }
}
