/*
 * Base holder that keeps a row's root view; getResources returns null when no view is held.
 */
package com.seldeno.app.adapter.base;

import android.content.res.Resources;
import android.view.View;

/**
 * ViewHolder基类
 */
public class ViewHolder {

	public final View view;

	public ViewHolder(View view) {
		this.view = view;
	}

	public Resources getResources() {
		if (null != view)
			return view.getContext().getResources();
		return null;
	}

}
