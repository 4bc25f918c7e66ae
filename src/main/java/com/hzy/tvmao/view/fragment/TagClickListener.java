/*
 * Sends the clicked view's tag as a key, but only when the fragment's hasKeys flag is set and the
 * tag is non-empty; otherwise the click does nothing.
 */
package com.hzy.tvmao.view.fragment;

import android.text.TextUtils;
import android.view.View;

class TagClickListener implements View.OnClickListener {
	final AirConditionNoStateFragment.KeyAdapter adapter;

	TagClickListener(AirConditionNoStateFragment.KeyAdapter keyAdapter) {
		this.adapter = keyAdapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.fragment.hasKeys) {
			String tag = (String) v.getTag();
			if (!TextUtils.isEmpty(tag)) {
				adapter.fragment.sendKey(tag);
			}
		}
	}
}
