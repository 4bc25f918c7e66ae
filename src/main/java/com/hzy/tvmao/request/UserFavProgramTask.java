/*
 * Fetches a page of the user's favourite programs through LegacyApi.getUserFavPrograms, passing
 * the string "0" as the second argument, and wraps the response in a ModelBean; exceptions are not
 * caught here.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

class UserFavProgramTask extends BaseTask.LocalTask
{
    final UserApi owner;
    final String query;
    final int page;
    final int pageSize;

    UserFavProgramTask(UserApi owner, BaseTask.ResultCallback callback, String key, String query, int page, int pageSize)
    {
        super(callback, key);
        this.owner = owner;
        this.query = query;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected ModelBean fetchData()
    {
        ApiResponse result = LegacyApi.getUserFavPrograms(query, "0", page, pageSize);
        return new ModelBean(result);
    }
}
