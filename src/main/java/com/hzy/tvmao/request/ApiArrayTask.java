package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A local task that reads a code and a message from a json array reply.
 */
class ApiArrayTask extends BaseTask.LocalTask {

    final String keyword;
    final String extra1;
    final String extra2;
    final UserApi owner;

    ApiArrayTask(UserApi userInfo, BaseTask.ResultCallback dataCaller, String queue,
                 String pathUri, String extra1, String extra2) {
        super(dataCaller, queue);
        this.owner = userInfo;
        // pathUri is kept as keyword and sent as the first request argument.
        this.keyword = pathUri;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    protected ModelBean fetchData() {
        JSONArray json = LegacyApi.requestJsonArray(keyword, null, extra1, extra2, null);
        if (json == null) {
            return null;
        }

        // Element 0 is the code and element 1 the message. A malformed array gives null, as does a
        // null reply.
        try {
            return new ModelBean(json.getInt(0), json.getString(1), null);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
