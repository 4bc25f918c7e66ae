package com.seldeno.sdk.bean;

import java.io.Serializable;

/**
 * A device type the server has remotes for: did is the device type id, name its display name.
 */
public class SupportDevice implements Serializable {

    private int did;
    private String name;

    public SupportDevice() {
    }

    public SupportDevice(int did, String name) {
        this.did = did;
        this.name = name;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
