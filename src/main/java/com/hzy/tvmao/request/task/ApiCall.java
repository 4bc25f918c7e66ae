package com.hzy.tvmao.request.task;

import com.alibaba.fastjson.TypeReference;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.request.BaseTask;

import java.util.HashMap;

/**
 * A server call by name with form parameters whose data is read into the type the token names
 * (for a TaskRequest).
 */
public class ApiCall extends BaseTask.ParamTask {

    public ApiCall(String apiName, HashMap params, TypeReference<?> typeToken) {
        super(apiName, params, typeToken);
    }

    @Override
    public ModelBean requestData() {
        return new ModelBean<>(LegacyApi.call(getApiName(), ((TypeReference<?>) extra).getType(), params));
    }
}
