/*
 * Holds drop statements for irkey and irkey_badkey; upgrade step 5 uses the first one.
 */
package com.hzy.tvmao.db.schema;

public interface IrkeySchema {
	String dropIrkeyStatement = String.format("DROP TABLE IF EXISTS %s;", "irkey");
	String dropIrkeyBadkeyStatement = String.format("DROP TABLE IF EXISTS %s;", "irkey_badkey");

}
