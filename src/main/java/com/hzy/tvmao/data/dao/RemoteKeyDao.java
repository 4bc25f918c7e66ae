package com.hzy.tvmao.data.dao;

import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.data.entity.CustomRemoteKey;

import java.util.List;

public class RemoteKeyDao {

    private static RemoteKeyDao instance = null;

    private a.d.a.b_2 ormDao = null;

    private RemoteKeyDao() {
        this.ormDao = DatabaseHolder.getInstance().getHelper();
    }

    /**
     * Creates the instance on the first call; the ORM helper is fetched once, in the constructor.
     */
    public static RemoteKeyDao getInstance() {
        if (instance == null) {
            instance = new RemoteKeyDao();
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public List<CustomRemoteKey> getKeysByDevice(int deviceId) {
        List<CustomRemoteKey> infos = null;
        try {
            a.d.a.c.c.e cond = a.d.a.c.c.e.a(CustomRemoteKey.class);
            cond.a(a.d.a.c.c.h.b("deviceid", "=", deviceId));
            infos = ormDao.a(cond);
        } catch (a.d.a.d.b_2 e) {
            e.printStackTrace();
        }
        return infos;
    }

    /**
     * Rows are chosen by the key's position plus deviceId. The key's position must already be set
     * when this is called.
     */
    public void updateKey(CustomRemoteKey key, String remotekey, int deviceId) {
        try {
            a.d.a.c.c.h where = a.d.a.c.c.h.b("keyposition", "=",
                    key.getKeyPosition());
            where.a("deviceid", "=", deviceId);
            ormDao.a(key, where, null);
        } catch (a.d.a.d.b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are printed and swallowed; the caller cannot tell whether anything was saved.
     */
    public void saveAll(List<CustomRemoteKey> infos) {
        try {
            ormDao.a(infos);
        } catch (a.d.a.d.b_2 e) {
            e.printStackTrace();
        }
    }

    public void save(CustomRemoteKey key) {
        try {
            ormDao.a(key);
        } catch (a.d.a.d.b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every custom key of that device.
     */
    public void deleteByDevice(int deviceId) {
        try {
            ormDao.a(CustomRemoteKey.class,
                    a.d.a.c.c.h.b("deviceid", "=", deviceId));
        } catch (a.d.a.d.b_2 e) {
            e.printStackTrace();
        }
    }

}
