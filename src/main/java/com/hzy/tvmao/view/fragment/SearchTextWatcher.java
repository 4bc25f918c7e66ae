/*
 * Text watcher that re-filters brands on every text change by passing the current text to the
 * owning fragment; the before and after hooks do nothing.
 */
package com.hzy.tvmao.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框监听器
 */
class SearchTextWatcher implements TextWatcher {
	final BrandSearchFragment owner;

	SearchTextWatcher(BrandSearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		/** 根据输入开始查询品牌 */
		owner.filterBrands(s);
	}
}
