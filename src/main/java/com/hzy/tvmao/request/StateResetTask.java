/*
 * Local task that resets the RemoteManager's state and then refreshes it, returning a null bean
 * since it produces no data.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;

class StateResetTask extends BaseTask.LocalTask {
    final RemoteManager remoteManager;

    StateResetTask(RemoteManager remoteManager, BaseTask.ResultCallback callback, String key) {
        super(callback, key);
        this.remoteManager = remoteManager;
    }

    @Override
    protected ModelBean fetchData() {
        this.remoteManager.resetState();
        this.remoteManager.refreshState();
        return null;
    }
}
