/*
 * Holds only a row id mapped to the id column, with a getter and no setter.
 */
package com.hzy.tvmao.data.entity;

import lib.db.orm.annotation.Id;

public class IdRecord {
    @Id(column = "id")
    private int recordId = 0;

    public IdRecord() {
    }

    public int getRecordId() {
        return recordId;
    }
}
