/*
 * Sends the app key, device code, token and version to the legacy api as a json array request and
 * turns the first two entries of the reply into an IdName: index 0 is read as the id and index 1
 * as the name.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Network task that reads an id and a name from the server reply
 */
class DownloadVersionTask extends BaseTask.NetworkTask {

    final String appKey;
    final String deviceCode;
    final String token;
    final String version;
    final UserApi owner;

    DownloadVersionTask(UserApi owner, BaseTask.ResultCallback callback, String key,
                        String appKey, String deviceCode, String token, String version) {
        super(callback, key);
        this.owner = owner;
        this.appKey = appKey;
        this.deviceCode = deviceCode;
        this.token = token;
        this.version = version;
    }

    @Override
    protected ModelBean fetchData() {
        JSONArray reply = LegacyApi.requestJsonArray(appKey, null, deviceCode, token, version);
        if (reply == null) {
            // No reply gives a null result, while a reply that fails to parse gives code 0 with
            // the text update wrong as data.
            return null;
        }

        IdName update = null;
        try {
            // Created before parsing. A json error discards the item, and code 0 is returned.
            update = new IdName();
            update.itemId = reply.getInt(0);
            update.itemName = reply.getString(1);
        } catch (JSONException e) {
            e.printStackTrace();
            update = null;
        }
        // For example a reply of [7, "x"] yields code 1 with an IdName whose id is 7 and whose
        // name is x.
        return update != null
                ? new ModelBean(1, "", update)
                : new ModelBean(0, "", "update wrong");
    }
}
