/*
 * Click handler that looks up IR data for the code typed into ridInput: it shows the progress
 * dialog, clears the fragment's keys, and calls fetchCloudDataAlt with the trimmed text and the
 * fragment.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;

class SearchClickListener2 implements View.OnClickListener {
	
	final TestIrFragment fragment;
	
	SearchClickListener2(final TestIrFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View view) {
		DialogUtils.showProgressDialog(fragment.progressDialog);
		final String trim = fragment.ridInput.getText().toString().trim();
		fragment.keys.clear();
		fragment.helper.fetchCloudDataAlt(trim, fragment);
	}
}
