package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys to test one by one, with the remotes they narrow down.
 */
public class RcTestRemoteKeyList implements SerializableEx {

	private static final long serialVersionUID = 1L;

	private List<RcTestRemoteKey> remoteKeyList = new ArrayList<RcTestRemoteKey>();

	/**
	 * 0 when no remote is preferred.
	 */
	private int defaultRemoteId = 0;

	/**
	 * Comma separated ids of every remote that is still a candidate.
	 */
	private String allRemoteIds;

	public List<RcTestRemoteKey> getRemoteKeyList() {
		return remoteKeyList;
	}

	public int getDefaultRemoteId() {
		return defaultRemoteId;
	}

	public String getAllRemoteIds() {
		return allRemoteIds;
	}

	public void setDefaultRemoteId(int defaultRemoteId) {
		this.defaultRemoteId = defaultRemoteId;
	}

	public void setAllRemoteIds(String allRemoteIds) {
		this.allRemoteIds = allRemoteIds;
	}
}
