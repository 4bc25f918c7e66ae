/*
 * Pairs one UserDevice with a list of RemoteKey objects. The setters store the given references,
 * so later changes to the caller's list show through here.
 */
package com.seldeno.app.model.entity;

import java.util.List;

public class Device2IRKey {
    private UserDevice device;
    private List<RemoteKey> keyList;

    public UserDevice getDevice() {
        return device;
    }

    public List<RemoteKey> getKeyList() {
        return keyList;
    }

    public void setDevice(UserDevice device) {
        this.device = device;
    }

    public void setKeyList(List<RemoteKey> keyList) {
        this.keyList = keyList;
    }
}
