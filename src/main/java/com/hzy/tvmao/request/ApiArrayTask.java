package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A local task that reads a code and a message from a json array reply.
 */
class ApiArrayTask extends BaseTask.LocalTask {

    final String sessionId;
    final String sex;
    final String uname;
    final UserApi owner;

    ApiArrayTask(UserApi owner, BaseTask.ResultCallback callback, String key,
                 String sessionId, String sex, String uname) {
        super(callback, key);
        this.owner = owner;
        // The session id is sent as the first request argument.
        this.sessionId = sessionId;
        this.sex = sex;
        this.uname = uname;
    }

    @Override
    protected ModelBean fetchData() {
        JSONArray json = LegacyApi.requestJsonArray(sessionId, null, sex, uname, null);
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
