package com.hzy.tvmao.data.entity;

import a.d.a.c.a.e;

/**
 * Holds only the id column. recordId is 0 until filled and has no setter.
 */
public class IdRecord {
    @e(column = "id")
    private int recordId = 0;

    public IdRecord() {
    }

    public int getRecordId() {
        return recordId;
    }
}
