/*
 * Asks the data source picked by DataSource.selectAndLog for the list at the given index via
 * getSpList and wraps the response in a ModelBean; any exception yields null.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;

class DeviceInfoTask extends BaseTask.LocalTask
{
    final StbControl owner;
    final int index;

    DeviceInfoTask(StbControl owner, BaseTask.ResultCallback callback, String key, int index)
    {
        super(callback, key);
        this.owner = owner;
        this.index = index;
    }

    @Override
    protected ModelBean fetchData()
    {
        try
        {
            // A source is selected on every run instead of being kept in a field.
            DataSource dataSource = DataSource.selectAndLog();
            ApiResponse result = dataSource.getSpList(index);
            return new ModelBean(result);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
