/*
 * Implements KKJsonProxy on top of one Jackson ObjectMapper that the constructor configures once
 * and every call reuses. Reading goes by a Class or by this package's TypeReference, whose
 * captured Type becomes a Jackson JavaType; writing turns any object into a string. Each method
 * catches IOException, prints its stack trace and returns null, so callers get null rather than an
 * exception for bad JSON.
 */
package com.hzy.tvmao.utils.json;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.NopAnnotationIntrospector;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class JacksonProxy implements KKJsonProxy {

    public static final String TAG = "JacksonProxy";

    /**
     * Shared by all calls and changed in place by handleIgnoreAnnotation, so that call affects
     * every later read and write.
     */
    private ObjectMapper mapper = new ObjectMapper();

    public JacksonProxy(){
        // write enums using their index
        mapper.configure(SerializationFeature.WRITE_ENUMS_USING_INDEX, true);
        // do not fail on unknown properties
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // accept a single value as an array
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    }

    private ObjectMapper getMapper() {
        return mapper;
    }

    @Override
    public void handleIgnoreAnnotation(final Class<? extends Annotation> clazz) {
        ObjectMapper mapper = getMapper();
        // A member counts as ignored whenever it carries clazz. The same introspector serves both
        // writing and reading.
        NopAnnotationIntrospector o = new NopAnnotationIntrospector() {
            @Override
            public boolean hasIgnoreMarker(AnnotatedMember m) {
                return m.getAnnotation(clazz) != null;
            }

            public Version version() {
                return Version.unknownVersion();
            }
        };
        // This replaces the mapper's introspector rather than adding to it, so only the latest
        // clazz is honoured, and Jackson's own annotations stop being read because the Nop base
        // reports none of them.
        mapper.setAnnotationIntrospector(o);
    }

    @Override
    public <T> T fromJsonByClass(String content, Class<T> t) {
        try {
            ObjectMapper mapper = getMapper();
            return (T) mapper.readValue(content, mapper.getTypeFactory().constructType(t));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public <T> T fromJsonByType(String content, TypeReference<T> t) {
        try {
            ObjectMapper mapper = getMapper();
            ObjectMapper typeMapper = getMapper();
            Type type = t.getType();
            // t.getType() holds the full generic type, for example List<String>, so element types
            // are kept instead of objects falling back to plain maps.
            return (T) mapper.readValue(content, typeMapper.getTypeFactory().constructType(type));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toJson(Object o) {
        try {
            ObjectMapper mapper = getMapper();
            return mapper.writeValueAsString(o);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
