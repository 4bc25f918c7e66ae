/*
 * Holds the SQL that drops the enhancepannel table when it exists.
 */
package com.hzy.tvmao.db.schema;

public interface EnhancePannelSchema {
	String dropStatement = String.format("DROP TABLE IF EXISTS %s;", "enhancepannel");

}
