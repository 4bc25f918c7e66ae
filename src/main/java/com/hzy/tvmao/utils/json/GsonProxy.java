/*
 * Converts JSON strings to objects and back through one Gson instance, with Date values written
 * and read as millisecond numbers. The constructor builds that instance, and every conversion
 * method shares it. Class-based reads swap a primitive target class for its wrapper before
 * casting. Type-reference reads return Gson's result unchecked.
 */
package com.hzy.tvmao.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GsonProxy implements KKJsonProxy {

    private final Gson gson;

    public GsonProxy() {
        final GsonBuilder builder = new GsonBuilder();
        // Accepts either a number or a numeric string, so 1500 and "1500" both give new
        // Date(1500). A non-numeric string throws NumberFormatException.
        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>(){
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                JsonPrimitive obj = json.getAsJsonPrimitive();
                return new Date(obj.isNumber() ?
                        obj.getAsNumber().longValue() :
                        Long.parseLong(obj.getAsString()));
            }
        });
        // Writes the millisecond count, so new Date(1500) becomes 1500, which the deserializer
        // above reads back.
        builder.registerTypeAdapter(Date.class, new JsonSerializer<Date>(){
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context){
                return new JsonPrimitive(Long.valueOf(src.getTime()));
            }
        });
        gson = builder.create();
    }

    @Override
    public <T> T fromJsonByClass(String json, Class<T> classOfT){
        Object object = gson.fromJson(json, classOfT);
        // Gson returns a boxed value, and int.class.cast(Integer) would throw. The target is
        // therefore swapped to its wrapper, such as Integer.class, before casting.
        if(classOfT == int.class) {
            classOfT = (Class<T>)Integer.class;
        } else if(classOfT == float.class) {
            classOfT = (Class<T>)Float.class;
        } else if(classOfT == byte.class) {
            classOfT = (Class<T>)Byte.class;
        } else if(classOfT == double.class) {
            classOfT = (Class<T>)Double.class;
        } else if(classOfT == long.class) {
            classOfT = (Class<T>)Long.class;
        } else if(classOfT == char.class) {
            classOfT = (Class<T>)Character.class;
        } else if(classOfT == boolean.class) {
            classOfT = (Class<T>)Boolean.class;
        } else if(classOfT == short.class) {
            classOfT = (Class<T>)Short.class;
        } else if(classOfT == void.class) {
            classOfT = (Class<T>)Void.class;
        }
        return classOfT.cast(object);
    }

    @Override
    public <T> T fromJsonByType(String json, TypeReference<T> typeReference){
        // This cast is not checked at runtime, so a type mismatch only shows up where the value is
        // later used.
        @SuppressWarnings("unchecked")
        T objResult = (T)gson.fromJson(json, typeReference.getType());
        return objResult;
    }

    @Override
    public void handleIgnoreAnnotation(Class<? extends Annotation> ignoreAnnotation){ }

    @Override
    public String toJson(Object obj){
        StringWriter writer = new StringWriter();
        try {
            // A null object has no runtime class, so JSON null is written and the result is
            // "null".
            if (obj == null) {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
            } else {
                // Serializing by the runtime class includes the fields of subclasses.
                gson.toJson(obj, obj.getClass(), gson.newJsonWriter(writer));
            }
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception, so callers need not catch it.
            throw new JsonIOException(e);
        }
        return writer.toString();
    }
}
