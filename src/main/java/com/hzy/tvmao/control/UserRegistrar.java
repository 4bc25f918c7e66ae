package com.hzy.tvmao.control;

import com.hzy.tvmao.data.entity.ChinaUser;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.local.bean.UserAccount;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.UserApi;

import org.json.JSONArray;

/**
 * Ties the push registration id to the signed-in user on the server.
 */
public class UserRegistrar {

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static UserAccount getCurrentUser() {
        ChinaUser user = UserApi.getUserInfo();
        if (user == null || user.id == 0) {
            return null;
        }
        UserAccount account = new UserAccount();
        account.userId = String.valueOf(user.id);
        account.name = user.name;
        return account;
    }

    /**
     * Sends the push id in the background; the callback (may be null) gets code and message.
     */
    public void bindPushId(final String regId, final BaseTask.ResultCallback callback) {
        final UserAccount user = getCurrentUser();
        new BaseTask.NetworkTask(callback, "bindPushId") {
            @Override
            protected com.hzy.tvmao.control.bean.ModelBean fetchData() throws Exception {
                JSONArray reply = LegacyApi.bindPushId(user == null ? null : user.userId, regId);
                return reply == null ? new com.hzy.tvmao.control.bean.ModelBean(0, "network error", null)
                        : new com.hzy.tvmao.control.bean.ModelBean(reply.getInt(0), reply.optString(1), null);
            }
        }.execute();
    }
}
