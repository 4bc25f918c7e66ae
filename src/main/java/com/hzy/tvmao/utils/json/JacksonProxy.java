package com.hzy.tvmao.utils.json;

import g3.c_2;
import g3.k_2;
import g3.r_2;
import g3.v_2;

import j3.d_2;
import j3.i_2;
import j3.j_2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import p3.a_2;
import p3.m_2;

import q3.D_2;
import q3.E_2;
import q3.b_2;
import q3.f_2;
import q3.g_2;
import q3.w_2;

import y3.h_2;

/**
 * Every IOException that reaches a catch in this class is printed and turned into a null result,
 * so callers must handle null from both fromJson methods and from toJson.
 */
public class JacksonProxy implements KKJsonProxy {

    public static final String TAG = "JacksonProxy";

    private w_2 mapper = new w_2(null);

    public JacksonProxy(){
        // write enums using their index
        D_2 serConfig = mapper.c;
        // Setting a feature ORs its bit into the mask. A new config object is built only when the
        // mask actually changes; otherwise the existing config is kept.
        int serFeatures = E_2.WRITE_ENUMS_USING_INDEX.b | serConfig.l;
        mapper.c = serFeatures != serConfig.l ? new D_2(serConfig, serConfig.a, serFeatures) : serConfig;
        // do not fail on unknown properties
        f_2 deserConfig = mapper.f;
        // Clearing a feature ANDs the mask with the inverted bit. For example, mask 0b0110 with
        // bit 0b0100 gives 0b0010.
        int deserFeatures = ~g_2.FAIL_ON_UNKNOWN_PROPERTIES.b & deserConfig.m;
        mapper.f = deserFeatures != deserConfig.m ? new f_2(deserConfig, deserConfig.a, deserFeatures) : deserConfig;
        // accept a single value as an array
        deserConfig = mapper.f;
        deserFeatures = g_2.ACCEPT_SINGLE_VALUE_AS_ARRAY.b | deserConfig.m;
        mapper.f = deserFeatures != deserConfig.m ? new f_2(deserConfig, deserConfig.a, deserFeatures) : deserConfig;
    }

    private w_2 getMapper() {
        return mapper;
    }

    @Override
    public void handleIgnoreAnnotation(final Class<? extends Annotation> clazz) {
        w_2 mapper = getMapper();
        // A member counts as ignored whenever m.c(clazz) is non-null. The same object is installed
        // into both mapper.c and mapper.f, the two configs adjusted in the constructor.
        b_2 o = new b_2() {
            @Override
            public boolean hasIgnoreMarker(h_2 m) {
                return m.c(clazz) != null;
            }

            public v_2 version() {
                return v_2.c;
            }
        };
        mapper.c = (D_2) mapper.c.o(o);
        mapper.f = (f_2) mapper.f.o(o);
    }

    @Override
    public <T> T fromJsonByClass(String content, Class<T> t) {
        try {
            w_2 mapper = getMapper();
            w_2.b("content", content);
            return (T) mapper.h(content, mapper.b.j(t));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public <T> T fromJsonByType(String content, TypeReference<T> t) {
        try {
            w_2 mapper = getMapper();
            // This is the same instance as mapper.
            w_2 typeMapper = getMapper();
            Type type = t.getType();
            w_2.b("t", type);
            return (T) mapper.h(content, typeMapper.b.j(type));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toJson(Object o) {
        try {
            w_2 mapper = getMapper();
            c_2 factory = mapper.a;
            a_2 recycler = factory.c();
            i_2 writer = new i_2(recycler);
            try {
                j3.c_2 contentReference = new j3.c_2(writer, true);
                a_2 contextRecycler = factory.c();
                r_2 constraints = factory.f;
                d_2 context = new d_2(constraints, contextRecycler, contentReference, false);
                char quoteChar = factory.h;
                int generatorFeatures = factory.d;
                m3.f_2 generator = new m3.f_2(context, generatorFeatures, writer, quoteChar);
                j_2 separator = factory.g;
                if (separator != c_2.l) {
                    generator.i = separator;
                }
                mapper.c.p(generator);
                mapper.g(generator, o);
                m_2 buffer = writer.a;
                String json = buffer.h();
                buffer.n();
                return json;
            } catch (k_2 e) {
                throw e;
            } catch (IOException e) {
                throw q3.m_2.e(e);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
