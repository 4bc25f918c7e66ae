package com.hzy.tvmao.utils.json;

import H3.a_2;
import H3.b_2;
import H3.l_2;
import H3.m_2;
import H3.o_2;
import H3.p_2;
import H3.q_2;
import H3.r_2;
import H3.u_2;
import H3.v_2;
import H3.w_2;

import J3.f_2;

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

    private final l_2 gson;

    public GsonProxy() {
        final m_2 builder = new m_2();
        builder.a(new p_2(){
            @Override
            public Date deserialize(q_2 json, Type typeOfT, o_2 context){
                u_2 obj = json.a();
                // A numeric value is read directly as epoch milliseconds; anything else is parsed
                // from its string form, so a non-numeric string throws NumberFormatException.
                return new Date(obj.a instanceof Number ?
                        obj.b().longValue() :
                        Long.parseLong(obj.c()));
            }
        });
        builder.a(new w_2<Date>(){
            @Override
            public q_2 serialize(Date src, Type typeOfSrc, v_2 context){
                // Dates are written as epoch milliseconds, e.g. a Date at 1500 ms becomes 1500,
                // which the deserializer above reads back.
                return new u_2(Long.valueOf(src.getTime()));
            }
        });
        // The extra 3 slots hold the three date factories that may be added below, e.g. 2 + 1 + 3
        // = 6.
        ArrayList factories = new ArrayList(builder.e.size() + builder.f.size() + 3);
        factories.addAll(builder.e);
        // Each registration list is reversed, so entries registered later come earlier in the
        // factory list.
        Collections.reverse(factories);
        ArrayList hierarchyFactories = new ArrayList(builder.f);
        Collections.reverse(hierarchyFactories);
        factories.addAll(hierarchyFactories);
        addTypeAdaptersForDate(builder.g, builder.h, factories);
        gson = new l_2(builder.a, builder.c, builder.d, builder.i, builder.b, factories);
    }

    // Date adapters are only registered when both a date and a time style were configured.
    private void addTypeAdaptersForDate(int dateStyle, int timeStyle, List factories) {
        if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT) {
            a_2 dateTypeAdapter = new a_2(dateStyle, timeStyle, Date.class);
            a_2 timestampTypeAdapter = new a_2(dateStyle, timeStyle, Timestamp.class);
            a_2 sqlDateTypeAdapter = new a_2(dateStyle, timeStyle, java.sql.Date.class);
            factories.add(new K3.q_2(Date.class, dateTypeAdapter, 0));
            factories.add(new K3.q_2(Timestamp.class, timestampTypeAdapter, 0));
            factories.add(new K3.q_2(java.sql.Date.class, sqlDateTypeAdapter, 0));
        }
    }

    @Override
    public <T> T fromJsonByClass(String json, Class<T> classOfT){
        Object object = gson.b(json, classOfT);
        // Class.cast on a primitive class throws ClassCastException for any non-null value, so
        // primitives are swapped for their wrapper types first.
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
        @SuppressWarnings("unchecked")
        T objResult = (T)gson.b(json, typeReference.getType());
        return objResult;
    }

    @Override
    public void handleIgnoreAnnotation(Class<? extends Annotation> ignoreAnnotation){ }

    @Override
    public String toJson(Object obj){
        StringWriter writer = new StringWriter();
        try {
            // obj.getClass() would throw on null, so null takes its own write path.
            if (obj == null) {
                gson.f(gson.e(writer));
            } else {
                gson.g(obj, obj.getClass(), gson.e(writer));
            }
        } catch (IOException e) {
            // toJson declares no checked exception, so the IOException is rethrown wrapped in an
            // unchecked one.
            throw new r_2(e);
        }
        return writer.toString();
    }
}
