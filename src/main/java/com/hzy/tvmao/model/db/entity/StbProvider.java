/*
 * Maps one row of the stb_provider table through the ORM annotations, linking a set-top box device
 * id to a provider string.
 */
package com.hzy.tvmao.model.db.entity;

import lib.db.orm.annotation.Column;
import lib.db.orm.annotation.Id;
import lib.db.orm.annotation.Table;

/**
 * The operator (provider) chosen for a set-top box device.
 */
@Table(name = "stb_provider")
public class StbProvider {

    /**
     * Primary key of the row, stored in column id.
     */
    @Id(column = "id")
    private int id;

    @Column(column = "stb_device_id")
    private int stb_device_id;

    @Column(column = "provider")
    private String provider;

    public int getStb_device_id() {
        return stb_device_id;
    }

    public void setStb_device_id(int stb_device_id) {
        this.stb_device_id = stb_device_id;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
