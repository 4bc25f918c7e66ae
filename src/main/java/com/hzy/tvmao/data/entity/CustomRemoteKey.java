package com.hzy.tvmao.data.entity;

import a.d.a.c.a.b_2;
import a.d.a.c.a.e;
import a.d.a.c.a.h;

/**
 * @Description: 自定义遥控器对实体类
 */
@h(name = "custom_remote_key")
public class CustomRemoteKey {

    /**
     * Neither constructor sets keyId, so it starts at 0.
     */
    @e(column = "id")
    private int keyId;

    @b_2(column = "deviceid")
    private int deviceId;

    @b_2(column = "keyposition")
    private String keyPosition;

    @b_2(column = "remotekey")
    private String remoteKey;

    @b_2(column = "remotekeyname")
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
     * Device and position have no setters, so they are fixed here. RemoteKeyDao.updateKey matches
     * rows on exactly those two values.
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
     * Only remoteKey and remoteKeyName can change after construction.
     */
    public void setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
    }

    public void setRemoteKeyName(String remoteKeyName) {
        this.remoteKeyName = remoteKeyName;
    }

}
