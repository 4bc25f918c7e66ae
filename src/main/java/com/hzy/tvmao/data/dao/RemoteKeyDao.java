/*
 * Loads, saves, updates and deletes CustomRemoteKey entities through the DbHelper object-mapping
 * helper supplied by DatabaseHolder, using one lazily created shared instance. Keys belong to a
 * device through the deviceid column, and within a device a key is found by its keyposition. Every
 * method prints and swallows DbException, so failures are not reported to callers.
 */
package com.hzy.tvmao.data.dao;

import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.data.entity.CustomRemoteKey;

import java.util.List;

import lib.db.orm.DbHelper;
import lib.db.orm.exception.DbException;
import lib.db.orm.sql.query.QueryBuilder;
import lib.db.orm.sql.query.WhereBuilder;

public class RemoteKeyDao {

    private static RemoteKeyDao instance = null;

    private DbHelper ormDao = null;

    private RemoteKeyDao() {
        this.ormDao = DatabaseHolder.getInstance().getHelper();
    }

    public static RemoteKeyDao getInstance() {
        if (instance == null) {
            instance = new RemoteKeyDao();
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, when the query throws, so callers must check for null.
     */
    public List<CustomRemoteKey> getKeysByDevice(int deviceId) {
        List<CustomRemoteKey> infos = null;
        try {
            QueryBuilder<CustomRemoteKey> cond = QueryBuilder.of(CustomRemoteKey.class);
            cond.where(WhereBuilder.b("deviceid", "=", deviceId));
            infos = ormDao.query(cond);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return infos;
    }

    /**
     * Writes the key's mapped fields onto every row that has the key's keyposition and the given
     * deviceId; the match uses only position and device.
     */
    public void updateKey(CustomRemoteKey key, String remotekey, int deviceId) {
        try {
            WhereBuilder where = WhereBuilder.b("keyposition", "=",
                    key.getKeyPosition());
            where.and("deviceid", "=", deviceId);
            ormDao.update(key, where);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveAll(List<CustomRemoteKey> infos) {
        try {
            ormDao.saveAll(infos);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void save(CustomRemoteKey key) {
        try {
            ormDao.save(key);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all key rows of the device in a single delete.
     */
    public void deleteByDevice(int deviceId) {
        try {
            ormDao.delete(CustomRemoteKey.class,
                    WhereBuilder.b("deviceid", "=", deviceId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
