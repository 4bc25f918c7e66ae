package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;

/**
 * A network task that has the lineup manager fetch and save the first lineup.
 */
class SetChannelTask extends BaseTask.NetworkTask {
    final LineupManager owner;
    final int areaId;
    final int spId;

    /**
     * Create a channel set task.
     */
    SetChannelTask(LineupManager owner, BaseTask.ResultCallback callback, String key,
                   int areaId, int spId) {
        super(callback, key);
        this.owner = owner;
        this.areaId = areaId;
        this.spId = spId;
    }

    @Override
    protected ModelBean fetchData() {
        // Reports code 1 once the manager call returns. Any exception from the call propagates
        // instead.
        owner.fetchAndSaveFirstLineup(areaId, spId);
        return new ModelBean(1);
    }
}
