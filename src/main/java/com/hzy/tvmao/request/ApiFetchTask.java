/*
 * Runs a search on the shared DataSource with a keyword, location ids, a category, a brand and a
 * start and end time, and turns the response into a ModelBean carrying its code, message and data.
 * Any exception from the search gives a null result.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;

/**
 * A local task to run a search on the data source.
 */
class ApiFetchTask extends BaseTask.LocalTask {
    final IrDataCache owner;
    final String keyword;
    final String countryId;
    final String regionId;
    final String zipCode;
    final String deviceId;
    final String brand;
    final int startTime;
    final int endTime;

    ApiFetchTask(IrDataCache irDataCache, BaseTask.ResultCallback dataCaller, String queue,
              String keyword, String country, String region, String zipCode, String category, String brand,
              int startTime, int endTime) {
        super(dataCaller, queue);
        this.owner = irDataCache;
        this.keyword = keyword;
        this.countryId = country;
        this.regionId = region;
        this.zipCode = zipCode;
        // The category argument is stored under the name deviceId and passed in that position to
        // the search.
        this.deviceId = category;
        this.brand = brand;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected ModelBean fetchData() {

        try {
            ApiResponse response = DataSource.getInstance().search(keyword, countryId, regionId, zipCode,
                    deviceId, brand, startTime, endTime);
            int code = response.code;

            // the result carries the response code and message
            return new ModelBean(code, response.message, response.data);

        } catch (Exception e) {
            // A null result here is distinct from a response with an error code, which still has
            // its code passed through.
            return null;
        }
    }
}
