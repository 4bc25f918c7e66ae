package com.hzy.tvmao.utils.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeFilter;

import java.lang.annotation.Annotation;

/**
 * KKJsonProxy on fastjson. Properties carrying the ignore annotation are left out when writing
 * (FastJsonProxy$1 is that filter).
 */
public class FastJsonProxy implements KKJsonProxy {

    private SerializeFilter ignoreFilter;

    @Override
    public <T> T fromJsonByClass(String json, Class<T> classOfT) {
        return JSON.parseObject(json, classOfT);
    }

    @Override
    public <T> T fromJsonByType(String json, TypeReference<T> typeReference) {
        return JSON.parseObject(json, typeReference.getType());
    }

    @Override
    public void handleIgnoreAnnotation(Class<? extends Annotation> ignoreAnnotation) {
        ignoreFilter = ignoreAnnotation == null ? null : new FastJsonProxy$1(this, ignoreAnnotation);
    }

    @Override
    public String toJson(Object obj) {
        return ignoreFilter == null ? JSON.toJSONString(obj) : JSON.toJSONString(obj, ignoreFilter);
    }
}
