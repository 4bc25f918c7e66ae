package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;

/**
 * A local task to reload the cached lineup data.
 */
class ResetSetupTask extends BaseTask.LocalTask {
    final LineupManager owner;
    final int deviceId;

    /**
     * Create a setup reset task.
     */
    ResetSetupTask(LineupManager owner, BaseTask.ResultCallback callback, int deviceId) {
        // No task key is given, unlike the other tasks.
        super(callback);
        this.owner = owner;
        this.deviceId = deviceId;
    }

    @Override
    protected ModelBean fetchData() {
        owner.reloadCache(deviceId);
        // Always null, so the callback receives no data, only the effect of the reload.
        return null;
    }
}
