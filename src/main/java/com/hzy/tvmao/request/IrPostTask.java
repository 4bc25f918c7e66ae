/*
 * Posts a device's form parameters together with its picture files through ApiClient and reads the
 * reply as a json array whose entry 0 is the code and entry 1 the message.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiClient;
import com.hzy.tvmao.model.legacy.api.data.IRDevice;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

class IrPostTask extends BaseTask.ParamTask {
    final IRDevice device;

    IrPostTask(String apiName, HashMap requestParams, Object extra, IRDevice device) {
        super(apiName, requestParams, extra);
        this.device = device;
    }

    @Override
    public ModelBean requestData() throws IOException, JSONException {
        ApiClient apiClient = new ApiClient();
        String results;
        // A null picture list posts no pictures, as an empty array.
        String[] picPaths = device.picList == null ? new String[0] :
                device.picList.toArray(new String[device.picList.size()]);
        results = apiClient.postWithPics(getApiName(), params, picPaths);
        // Parse and I/O errors are thrown on to the caller rather than caught here.
        JSONArray json = new JSONArray(results);
        int code = json.getInt(0);
        String msg = json.getString(1);
        return new ModelBean(code, msg, null);
    }
}
