/*
 * Holds the favorate table's drop and create statements. DbTables.createTables runs the create
 * statement only when sqlite_master lacks the table.
 */
package com.hzy.tvmao.db.schema;

public interface FavorateSchema {
	String dropStatement = String.format("DROP TABLE IF EXISTS %s;", "favorate");
	String createStatement = "CREATE TABLE IF NOT EXISTS " + "favorate" +
			"(" + "user_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			"sequence" + " INT, " +
			"channel_id" + " INT, " +
			"country_id" + " CHAR(2), " +
			"channel_name" + " VARCHAR(64), " +
			"logo" + " VARCHAR(128) " +
			");";
}
