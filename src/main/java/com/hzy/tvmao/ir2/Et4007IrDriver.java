/*
 * Sends and learns IR codes through the static RemoteCore calls. Learning is handed to a
 * background task, which reports back through reportResult. cancelLearning only sets a flag, and
 * that flag keeps the report from reaching the callback.
 */
package com.hzy.tvmao.ir2;

import com.pelsanix.ircore.RemoteCore;
import com.pelsanix.ircore.RemoteUtils;
import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.utils.Logger;

public class Et4007IrDriver implements IrTransmitter, IrLearner {
    public static String deviceName = "ET4007";
    boolean cancelled;

    public Et4007IrDriver() {
        int type = RemoteUtils.getICType();
        // Any chip type other than 2 throws NoClassDefFoundError, the same signal the other
        // drivers here give when their hardware is absent.
        if (type != 2) {
            throw new NoClassDefFoundError();
        }
        Logger.logDebug("ET4007 init success ");
    }

    @Override
    public String getName() {
        return deviceName;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void sendIr(int frequency, int[] delays) {
        RemoteCore.sendIR(frequency, delays);
    }

    @Override
    public boolean startLearning(final LearnCallback callback) {
        cancelled = false;
        RemoteCore.learnIRCodeStart();
        RemoteCore.setLearnTimeout(60);
        AppExecutor.runInBackground(new Etek4007LearnTask(this, callback));
        return false;
    }

    final void reportResult(String msg, LearnResult result, LearnCallback callback) {
        Logger.logDebug(msg);
        // A result that arrives after cancelLearning is still logged but is never posted to the
        // callback.
        if (!cancelled) {
            AppExecutor.runOnUiThread(new LearnSuccessRunnable(this, result, callback, msg));
        }
    }

    @Override
    public boolean cancelLearning() {
        cancelled = true;
        return false;
    }
}
