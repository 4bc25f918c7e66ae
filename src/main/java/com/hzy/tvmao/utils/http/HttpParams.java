package com.hzy.tvmao.utils.http;

import com.hzy.tvmao.model.legacy.api.ValueType;

import java.util.Map;

/**
 * One request for KKBaseControl.exec: address, form parameters and the type of the reply's data.
 */
public class HttpParams<T> {

    public final String url;
    public final Map<String, Object> params;
    public final ValueType<T> valueType;

    public HttpParams(String url, Map<String, Object> params, ValueType<T> valueType) {
        this.url = url;
        this.params = params;
        this.valueType = valueType;
    }
}
