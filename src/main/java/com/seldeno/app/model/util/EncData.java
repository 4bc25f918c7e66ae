/*
 * Wraps a single string; from builds one, and setData returns the instance so calls can be
 * chained.
 */
package com.seldeno.app.model.util;

public class EncData {

    private String data;

    public static EncData from(String str) {
        EncData encData = new EncData();
        encData.setData(str);
        return encData;
    }

    public String getData() {
        return data;
    }

    public EncData setData(String data) {
        this.data = data;
        return this;
    }
}
