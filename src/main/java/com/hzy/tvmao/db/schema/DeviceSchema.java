/*
 * Holds the SQL that drops the device table when it exists.
 */
package com.hzy.tvmao.db.schema;

public interface DeviceSchema {

	String dropStatement = String.format("DROP TABLE IF EXISTS %s;", "device");

}
