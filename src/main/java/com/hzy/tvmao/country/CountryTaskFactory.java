/*
 * Builds a task request that loads the country list through CountryListLoader and hands the result
 * to the given callback.
 */
package com.hzy.tvmao.country;

import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.CountryList;

public class CountryTaskFactory {

    public static final BaseTask.TaskRequest create(
            BaseTask.LoadCallback<CountryList> loadCallback){
        return new BaseTask.TaskRequest(
                new CountryListLoader(), 
                loadCallback, 
                false);
    }
    
}
