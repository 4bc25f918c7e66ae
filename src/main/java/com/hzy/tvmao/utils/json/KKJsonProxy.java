package com.hzy.tvmao.utils.json;

import java.lang.annotation.Annotation;

/**
 * The JSON library behind the SDK (GsonProxy, JacksonProxy): reads and writes beans.
 */
public interface KKJsonProxy {

    <T> T fromJsonByClass(String json, Class<T> classOfT);

    <T> T fromJsonByType(String json, TypeReference<T> typeReference);

    /**
     * Fields (or getters) carrying this annotation are left out when writing.
     */
    void handleIgnoreAnnotation(Class<? extends Annotation> ignoreAnnotation);

    String toJson(Object obj);
}
