/*
 * Task source that fetches the country list from the data source and wraps it as a successful
 * result.
 */
package com.hzy.tvmao.country;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.CountryList;

class CountryListLoader implements BaseTask.TaskSource<CountryList>{

    @Override
    public ModelBean<CountryList> load() throws InterruptedException {
        CountryList countries = DataSource.selectAndLog().getCountries().data;
        // Always reports code 1, so isOk is true even when the returned data is null.
        return new ModelBean<CountryList>(1, "", countries);
    }
    
}
