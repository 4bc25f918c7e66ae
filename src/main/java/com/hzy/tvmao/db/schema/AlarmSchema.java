/*
 * Holds the SQL that drops the alarm table when it exists.
 */
package com.hzy.tvmao.db.schema;

public interface AlarmSchema {

	String dropStatement = String.format("DROP TABLE IF EXISTS %s;", "alarm");

}
