/*
 * Local task that asks the selected data source for all remotes and wraps them in a ModelBean.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;

class DvbsStbTask extends BaseTask.LocalTask {
    final StbControl stbControl;

    DvbsStbTask(StbControl stbControl, BaseTask.ResultCallback callback, String key) {
        super(callback, key);
        this.stbControl = stbControl;
    }

    @Override
    protected ModelBean fetchData() {
        try {
            return new ModelBean<>(DataSource.selectAndLog().getAllRemotes());
        } catch (Exception e) {
            return null;
        }
    }
}
