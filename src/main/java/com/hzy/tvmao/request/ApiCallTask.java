/*
 * Looks up one entry in the shared DataSource by the id given at construction and wraps the
 * response in a ModelBean; any exception during the lookup yields a null result instead.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;

/**  A local task to look up the data source by a key. */
class ApiCallTask extends BaseTask.LocalTask {
    final IrDataCache owner;
    final String key;

    ApiCallTask(IrDataCache irDataCache, BaseTask.ResultCallback dataCaller,
                String queue, String idQuery) {
        // The queue string goes to the base task, while idQuery is kept apart as the lookup key.
        super(dataCaller, queue);
        this.owner = irDataCache;
        this.key = idQuery;
    }

    @Override
    protected ModelBean fetchData() {
        try {
            ApiResponse response = DataSource.getInstance().lookup(key);
            return new ModelBean(response);
        } catch (Exception e) {
            return null;
        }
    }
}
