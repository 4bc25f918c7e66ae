/*
 * Holds the SQL that drops the user table when it exists.
 */
package com.hzy.tvmao.db.schema;

public interface UserSchema {

	String dropStatement = String.format("DROP TABLE IF EXISTS %s;", "user");

}
