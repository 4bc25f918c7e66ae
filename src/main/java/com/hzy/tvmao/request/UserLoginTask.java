/*
 * Logs in with a token through the legacy api and, on success, builds a ChinaUser from the reply
 * data and cookie, stores the account creation time in preferences and keeps the user in the
 * static cache of UserApi.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.ChinaUser;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.app.data.UserLoginData;

/**
 * Logs in with a token and caches the returned user
 */
class UserLoginTask extends BaseTask.NetworkTask {

    final String token;
    final UserApi owner;

    UserLoginTask(UserApi owner, BaseTask.ResultCallback callback, String key, String tokenId) {
        super(callback, key);
        this.owner = owner;
        this.token = tokenId;
    }

    @Override
    protected ModelBean fetchData() {
        ApiResponse resp = LegacyApi.login(token);
        // A null or unsuccessful reply and a success without data both give code 0 with wrong as
        // data.
        if (resp == null || !resp.isSuccess()) {
            return new ModelBean(0, "", "wrong");
        }

        UserLoginData data = (UserLoginData) resp.data;
        if (data != null) {
            ChinaUser user = new ChinaUser();
            user.id = data.id;
            user.name = data.name;
            user.photo = data.thumbSrc;
            user.sex = data.sex;
            user.cookie = resp.cookie;
            ModelBean modelBean = new ModelBean(1, "", user);

            // The time is stored in milliseconds; without ctime the stored value is left as it
            // was.
            if (data.ctime != null) {
                PreferenceStore.getInstance().putLong(
                        PreferenceKeys.userCreateTime, data.ctime.getTime());
            }

            // The static cache is set before returning, so it already holds the user when the
            // result is handed back.
            UserApi.cachedUserInfo = user;
            return modelBean;
        }

        return new ModelBean(0, "", "wrong");
    }
}
