package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;

/**
 * A network task that has the lineup manager fetch and save the first lineup.
 */
class SetChannelTask extends BaseTask.NetworkTask {
    final LineupManager owner;
    final int channelId;
    final int position;

    /**
     * Create a channel set task.
     */
    SetChannelTask(LineupManager items, BaseTask.ResultCallback itemCaller, String queue,
                   int channelId, int position) {
        super(itemCaller, queue);
        this.owner = items;
        this.channelId = channelId;
        this.position = position;
    }

    @Override
    protected ModelBean fetchData() {
        // Reports code 1 once the manager call returns. Any exception from the call propagates
        // instead.
        owner.fetchAndSaveFirstLineup(channelId, position);
        return new ModelBean(1);
    }
}
