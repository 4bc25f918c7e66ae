/*
 * Click handler that clears the owning fragment's timingChanged flag and then dismisses the given
 * dialog.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final ACRemoteFragment2 owner;
	final Dialog dialog;

	DialogDismissListener(ACRemoteFragment2 owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.timingChanged = false;
		dialog.dismiss();
	}
}
