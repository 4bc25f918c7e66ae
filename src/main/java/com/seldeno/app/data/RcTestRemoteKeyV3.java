package com.seldeno.app.data;

/**
 * One key to test while matching: the pulse to send and the remotes that share it.
 */
public class RcTestRemoteKeyV3 implements SerializableEx {

	private static final long serialVersionUID = 1L;

	public int functionId;
	public String displayName;
	public int frequency;
	public String pulseData;
	/**
	 * Comma separated ids of the remotes that have this pulse for the key.
	 */
	public String remoteIds;
}
