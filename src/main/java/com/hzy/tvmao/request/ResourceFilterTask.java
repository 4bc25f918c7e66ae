/*
 * Sends a resource request to the legacy api with the type id and resource id as string
 * parameters, adding country and HD values only for type 32, and reduces the reply to its code and
 * message.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

import java.util.HashMap;

/**
 * A local task to request resource data.
 */
class ResourceFilterTask extends BaseTask.LocalTask {

    final short typeId;
    final String resourceId;
    final String countryId;
    final String isHd;
    final boolean forceRefresh;
    final UserApi owner;

    ResourceFilterTask(UserApi owner, BaseTask.ResultCallback callback, String key,
                       short typeId, String resourceId, String coutryId, String isHd, boolean refresh) {
        super(callback, key);
        this.owner = owner;
        this.typeId = typeId;
        this.resourceId = resourceId;
        this.countryId = coutryId;
        this.isHd = isHd;
        this.forceRefresh = refresh;
    }

    @Override
    protected ModelBean fetchData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("typeId", String.valueOf(typeId));
        params.put("resourceId", resourceId);
        // For example typeId 32 sends four parameters, while any other type sends just typeId and
        // resourceId.
        if (32 == typeId) {
            params.put("countryId", countryId);
            params.put("isHd", isHd);
        }
        ApiResponse resp = LegacyApi.getResource(params, forceRefresh);

        // On success the code and message are passed on; on failure only the code is kept with an
        // empty message, and a null reply becomes code 0.
        return resp != null && resp.isSuccess()
                ? new ModelBean(resp.code, resp.message, null)
                : new ModelBean(resp != null ? resp.code : 0, "", null);
    }
}
