/*
 * Requests one page from the shared DataSource for a channel id, page index, page size and day
 * offset, and wraps the response in a ModelBean.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;

/**
 * A local task to query the data source with four numeric arguments.
 */
class RemoteQueryTask extends BaseTask.LocalTask {
    final IrDataCache owner;
    final int channelId;
    final int pageIndex;
    final int pageSize;
    final int dayOffset;

    /**
     * Create a remote fetch task.
     */
    RemoteQueryTask(IrDataCache irDataCache, BaseTask.ResultCallback dataCaller,
                    String queue, int channelId, int pageIndex, int pageSize, int dayOffset) {
        super(dataCaller, queue);
        this.owner = irDataCache;
        this.channelId = channelId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.dayOffset = dayOffset;
    }

    @Override
    protected ModelBean fetchData() {

        try {
            // The four ints go to queryPage in the order they were given to the constructor; any
            // exception during the query is swallowed and the result is null.
            ApiResponse response = DataSource.getInstance().queryPage(channelId, pageIndex, pageSize, dayOffset);
            return new ModelBean(response);
        } catch (Exception e) {
            return null;
        }

    }
}
