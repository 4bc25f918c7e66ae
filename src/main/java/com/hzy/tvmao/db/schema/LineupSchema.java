/*
 * Holds the SQL that drops the lineup table when it exists.
 */
package com.hzy.tvmao.db.schema;

public interface LineupSchema {
	String dropStatement = String.format("DROP TABLE IF EXISTS %s;", "lineup");

}
