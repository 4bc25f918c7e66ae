/*
 * When the panel reset task finishes, reads the panel's IrData and hands its key list to
 * setupPanel.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class KeysLoadedCallback implements BaseTask.ResultCallback {
	final DvdRemoteFragment	outer;

	KeysLoadedCallback(DvdRemoteFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onResult(ModelBean data) {
		// The callback's data argument is ignored; the keys are read back from the panel, and a
		// null IrData leaves the panel untouched.
		outer.keyData = outer.panel.getIrData();
		if (outer.keyData != null) {
			outer.setupPanel(outer.keyData.keys);
		}
	}
}
