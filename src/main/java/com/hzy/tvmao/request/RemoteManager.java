package com.hzy.tvmao.request;

import com.hzy.tvmao.ir.DeviceManager;

/**
 * Start-up data of the older screens: between beginLoad and endLoad the start screen asks it to
 * load the app's data (loadData); the cached lineup of the current device is dropped and read
 * again from the database, and the result goes to the callback.
 */
public class RemoteManager extends BaseTask {

    private boolean loading;

    public void beginLoad() {
        loading = true;
    }

    public void endLoad() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadData(ResultCallback callback) {
        new StateResetTask(this, callback, "loadAppData").execute();
    }

    void resetState() {
        LineupManager.getInstance().clearCache();
    }

    void refreshState() {
        LineupManager.getInstance().reloadCache(DeviceManager.getInstance().getOrCreateDevice().getType());
    }
}
