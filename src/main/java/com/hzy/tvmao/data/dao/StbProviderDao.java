/*
 * Saves and reads one provider string per set-top-box device id through the ORM helper, which each
 * call builds afresh from the application context. saveProvider checks for an existing row first
 * and updates it, so repeated saves for one id change that row instead of adding rows.
 */
package com.hzy.tvmao.data.dao;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.db.entity.StbProvider;

import lib.db.orm.DbHelper;
import lib.db.orm.exception.DbException;
import lib.db.orm.sql.query.QueryBuilder;
import lib.db.orm.sql.query.WhereBuilder;

public class StbProviderDao {

    /**
     * Example: a first call for id 3 finds nothing and saves a new row, while a later call for id
     * 3 updates that row's provider. A DbException is printed, and the value is then not stored.
     */
    public static void saveProvider(int stb_device_id, String provider) {
        DbHelper helper = DbHelper.create(TmApp.getContext());
        StbProvider stbProvider = new StbProvider();
        stbProvider.setStb_device_id(stb_device_id);
        stbProvider.setProvider(provider);
        try {
            QueryBuilder<StbProvider> query = QueryBuilder.of(StbProvider.class);
            query.where("stb_device_id", "=", stb_device_id);
            if (helper.queryFirst(query) == null) {
                helper.save(stbProvider);
            } else {
                helper.update(stbProvider, WhereBuilder.b("stb_device_id", "=", stb_device_id));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row for the id, or null when the query throws, so callers must handle
     * null.
     */
    public static StbProvider getProvider(int stb_device_id) {
        DbHelper helper = DbHelper.create(TmApp.getContext());
        StbProvider stbProvider = null;
        try {
            QueryBuilder<StbProvider> query = QueryBuilder.of(StbProvider.class);
            query.where("stb_device_id", "=", stb_device_id);
            stbProvider = helper.queryFirst(query);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stbProvider;
    }

}
