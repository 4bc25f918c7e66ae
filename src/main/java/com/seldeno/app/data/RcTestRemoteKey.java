/*
 * Mutable bean for one key to try during matching, with plain getters and setters over private
 * fields: key and function ids, names, system and data codes, type, frequency, pulse data, a rank,
 * remote ids and a format id.
 */
package com.seldeno.app.data;

/**
 * One key to test while matching (older form with accessors), filled from the server or a
 * database row.
 */
public class RcTestRemoteKey implements SerializableEx {

	/**
	 * A fixed serialVersionUID keeps Java serialization from rejecting stored or passed instances
	 * because of a computed id that differs after the class changes.
	 */
	private static final long serialVersionUID = 1L;

	private int remoteKeyId;
	private int functionId;
	private String functionName;
	private String displayName;
	private String systemCode;
	private String dataCode;
	private short type;
	private int frequency;
	/**
	 * Pulse data is kept as text; this bean does no parsing or checking of it.
	 */
	private String pulseData;
	private int rank;
	/**
	 * A single string; RcTestRemoteKeyList and RcTestRemoteKeyV3 describe such strings as comma
	 * separated remote ids.
	 */
	private String remoteIds;
	private int formatId;

	public int getFormatId() {
		return formatId;
	}

	/**
	 * Setters store values as given with no checks, so zero, negative or null values are kept as
	 * they are.
	 */
	public void setFormatId(int formatId) {
		this.formatId = formatId;
	}

	/**
	 * Getters return the stored values; fields never set read as Java's defaults, 0 for numbers
	 * and null for strings.
	 */
	public int getRemoteKeyId() {
		return remoteKeyId;
	}

	public void setRemoteKeyId(int remoteKeyId) {
		this.remoteKeyId = remoteKeyId;
	}

	public int getFunctionId() {
		return functionId;
	}

	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public String getDataCode() {
		return dataCode;
	}

	public void setDataCode(String dataCode) {
		this.dataCode = dataCode;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public String getPulseData() {
		return pulseData;
	}

	public void setPulseData(String pulseData) {
		this.pulseData = pulseData;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getRemoteIds() {
		return remoteIds;
	}

	public void setRemoteIds(String remoteIds) {
		this.remoteIds = remoteIds;
	}
}
