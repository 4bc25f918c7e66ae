package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;

/**
 * The brands of a device type (a BrandList), for the older brand screens, through DataSource
 * (online, or the offline database when the network fails).
 */
public class BrandListLoader extends BaseTask {

    public static String brandsKey = "getBrands";

    public void loadBrands(final int deviceType, ResultCallback callback) {
        new LocalTask(callback, brandsKey) {
            @Override
            protected ModelBean fetchData() throws Exception {
                return new ModelBean<>(DataSource.selectAndLog().getBrands(deviceType));
            }
        }.execute();
    }
}
