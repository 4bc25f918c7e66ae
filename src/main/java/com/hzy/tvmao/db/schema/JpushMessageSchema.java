/*
 * Holds the SQL that drops the jpushmessage table when it exists.
 */
package com.hzy.tvmao.db.schema;

public interface JpushMessageSchema {
    String dropStatement = String.format("DROP TABLE IF EXISTS %s;", "jpushmessage");

}
