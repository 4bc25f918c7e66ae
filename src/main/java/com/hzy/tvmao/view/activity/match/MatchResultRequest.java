/*
 * Parses the camera-match reply, a JSON array whose element 0 is a status, and reports the outcome
 * once to the listener; requests post to CAMERA_MATCH.
 */
package com.hzy.tvmao.view.activity.match;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.seldeno.sdk.ir.ApiEndpoints;
import com.hzy.tvmao.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class MatchResultRequest extends RemoteMatcher<MatchResultBean> {

    @Override
    public void onResult(String result) {
        try {
            JSONArray arr = new JSONArray(result);
            // Status 1 means success with the result object at index 2; any other status takes the
            // message from index 1.
            if (arr.getInt(0) == 1) {
                String json = arr.getJSONObject(2).toString();
                getListener().onMatchResult(true, result, JsonUtils.fromJson(MatchResultBean.class, json));
            } else {
                String err = arr.getString(1);
                getListener().onMatchResult(false, err, null);
            }
        } catch (JSONException e) {
            // Bad JSON, a short array or a wrong element type all end here as a failure carrying
            // the exception message.
            e.printStackTrace();
            getListener().onMatchResult(false, e.getMessage(), null);
        }
    }

    @Override
    public String getPostUrl() {
        return ApiEndpoints.CAMERA_MATCH;
    }
}
