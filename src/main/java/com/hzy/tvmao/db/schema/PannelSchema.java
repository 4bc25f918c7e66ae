/*
 * Holds the SQL that drops the pannel table when it exists.
 */
package com.hzy.tvmao.db.schema;

public interface PannelSchema {
	String dropStatement = String.format("DROP TABLE IF EXISTS %s;", "pannel");

}
