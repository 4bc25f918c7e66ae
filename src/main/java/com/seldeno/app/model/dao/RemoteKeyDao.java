/*
 * Declares the store operations for RemoteKey rows: save, update, delete by object or by device
 * id, and look up by device id or by rkid.
 */
package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.RemoteKey;

import java.util.List;

public abstract class RemoteKeyDao {
    //save key
    public abstract long saveKey(RemoteKey rk);

    //删除特定的key
    public abstract void deleteKey(RemoteKey...rks);

    //update key
    public abstract void update(RemoteKey rk);

    //删除所有属于该设备的key
    public abstract void deleteKey(int did);

    //获得所有的key，did
    public abstract List<RemoteKey> getKey(int did);

    public abstract RemoteKey getKeyByRkid(int rkid);
}
