/*
 * Looks up an area id for a country, brand and model through LegacyApi.getAreaId. It logs the
 * response at debug level and wraps it in a ModelBean for the callback registered under the given
 * key.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.utils.Logger;

class AreaIdTask extends BaseTask.LocalTask
{
    final StbControl owner;
    final String countryCode;
    final String brandName;
    final String modelName;

    AreaIdTask(StbControl owner, BaseTask.ResultCallback callback, String key, String countryCode, String brandName, String modelName)
    {
        super(callback, key);
        this.owner = owner;
        this.countryCode = countryCode;
        this.brandName = brandName;
        this.modelName = modelName;
    }

    @Override
    protected ModelBean fetchData()
    {
        try
        {
            ApiResponse response = LegacyApi.getAreaId(countryCode, brandName, modelName);
            Logger.logDebug("get areaid:" + response);
            return new ModelBean(response);
        }
        catch (Exception exception)
        {
            // Any exception from the call or from building the bean is dropped, and null is
            // returned in place of a result.
            return null;
        }
    }
}
