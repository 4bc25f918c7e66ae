/*
 * Serializable holder for a list of RcTestRemoteKeyV3 entries, a default remote id and a begin/end
 * progress pair. The fields are public, so the getters and setters are not the only access path.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

public class RcTestRemoteKeyListV3 implements SerializableEx{

	private static final long serialVersionUID = -8492508236373366249L;
	
	public List<RcTestRemoteKeyV3> remoteKeyList = new ArrayList<RcTestRemoteKeyV3>();

	public int defaultRemoteId = 0;
	
	public int progressBegin=0;
	public int progressEnd=0;

	public int getProgressBegin() {
		return progressBegin;
	}

	public int getProgressEnd() {
		return progressEnd;
	}

	public void setProgressBegin(int progressBegin) {
		this.progressBegin = progressBegin;
	}

	public void setProgressEnd(int progressEnd) {
		this.progressEnd = progressEnd;
	}
	
}
