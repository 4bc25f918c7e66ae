package com.hzy.tvmao.ir;

import com.hzy.tvmao.utils.Logger;

/**
 * Run once a queued pattern has been fully emitted (after the sender thread's wait).
 */
class SendFinishedTask implements Runnable {

    private final IrManager manager;

    SendFinishedTask(IrManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.logDebug("IR send finished on " + manager.getEngineName());
    }
}
