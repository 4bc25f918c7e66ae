package com.hzy.tvmao.data.dao;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.db.entity.StbProvider;

public class StbProviderDao {

    /**
     * Chooses between two writes by whether a row with this stb_device_id is found. Errors are
     * printed and the call returns normally.
     */
    public static void saveProvider(int stb_device_id, String provider) {
        a.d.a.b_2 helper = a.d.a.b_2.a(TmApp.getContext());
        StbProvider stbProvider = new StbProvider();
        stbProvider.setStb_device_id(stb_device_id);
        stbProvider.setProvider(provider);
        try {
            a.d.a.c.c.e query = a.d.a.c.c.e.a(StbProvider.class);
            query.b("stb_device_id", "=", stb_device_id);
            if (helper.b(query) == null) {
                helper.a(stbProvider);
            } else {
                helper.a(stbProvider, a.d.a.c.c.h.b("stb_device_id", "=", stb_device_id));
            }
        } catch (a.d.a.d.b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing matches or the lookup throws.
     */
    public static StbProvider getProvider(int stb_device_id) {
        a.d.a.b_2 helper = a.d.a.b_2.a(TmApp.getContext());
        StbProvider stbProvider = null;
        try {
            a.d.a.c.c.e query = a.d.a.c.c.e.a(StbProvider.class);
            query.b("stb_device_id", "=", stb_device_id);
            stbProvider = (StbProvider) helper.b(query);
        } catch (a.d.a.d.b_2 e) {
            e.printStackTrace();
        }
        return stbProvider;
    }

}
