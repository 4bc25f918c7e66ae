/*
 * Maps one row of the custom_remote_key table: a remote key and its display name, assigned to a
 * key position on a device.
 */
package com.hzy.tvmao.data.entity;

import lib.db.orm.annotation.Column;
import lib.db.orm.annotation.Id;
import lib.db.orm.annotation.Table;

/**
 * @Description: 自定义遥控器对实体类
 */
@Table(name = "custom_remote_key")
public class CustomRemoteKey {

    /**
     * Has no setter, and objects built with either constructor hold 0 here.
     */
    @Id(column = "id")
    private int keyId;

    @Column(column = "deviceid")
    private int deviceId;

    /**
     * Together with deviceId, this picks the rows that RemoteKeyDao.updateKey changes.
     */
    @Column(column = "keyposition")
    private String keyPosition;

    @Column(column = "remotekey")
    private String remoteKey;

    @Column(column = "remotekeyname")
    private String remoteKeyName;

    public CustomRemoteKey() {
    }

    public String getKeyPosition() {
        return keyPosition;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public String getRemoteKeyName() {
        return remoteKeyName;
    }

    @Override
    public String toString() {
        return "CustomRemoteKey [id=" + keyId + ", deviceid=" + deviceId
                + ", keyposition=" + keyPosition + ", remotekey=" + remoteKey
                + ", remotekeyname=" + remoteKeyName + "]";
    }

    /**
     * Leaves keyId at 0 and sets the other four mapped fields from the arguments.
     */
    public CustomRemoteKey(int deviceId, String keyPosition, String remoteKey,
                           String remoteKeyName) {
        super();
        this.deviceId = deviceId;
        this.keyPosition = keyPosition;
        this.remoteKey = remoteKey;
        this.remoteKeyName = remoteKeyName;
    }

    /**
     * Position and device have no setters, so only the assigned key and its name can change after
     * construction.
     */
    public void setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
    }

    public void setRemoteKeyName(String remoteKeyName) {
        this.remoteKeyName = remoteKeyName;
    }

}
