/*
 * Network task that requests a thumbnail for a type id, resource id and size. It returns code 1
 * with the string payload on success and code 0 otherwise.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

import org.json.JSONArray;
import org.json.JSONException;

class JsonResultTask extends BaseTask.NetworkTask {
    final String size;
    final String typeId;
    final String resourceId;
    final DetailRequest detailRequest;

    JsonResultTask(DetailRequest detailRequest, BaseTask.ResultCallback callback, String key, String typeId, String resourceId, String size) {
        super(callback, key);
        this.detailRequest = detailRequest;
        this.typeId = typeId;
        this.resourceId = resourceId;
        this.size = size;
    }

    @Override
    protected ModelBean fetchData() {
        JSONArray result = LegacyApi.getThumbnail(this.typeId, this.resourceId, this.size);
        // A null array, a status other than 1, or a JSON error all end in ModelBean(0). Example:
        // [1, x, "s"] yields code 1 with data "s".
        if (result != null) {
            try {
                // first element is the status flag, the third one the payload
                if (result.getInt(0) == 1) {
                    return new ModelBean<>(1, null, result.getString(2));
                }
            } catch (JSONException e) {
                return new ModelBean<>(0);
            }
        }
        return new ModelBean<>(0);
    }
}
