/*
 * Callback pair the adapters rely on: onCreateViewHolder2 builds a row holder, and setViewData
 * fills it for one bean.
 */
package com.seldeno.app.adapter.base;

import android.view.View;
import android.view.ViewGroup;

public interface OnGetViewListener<Bean, Holder extends ViewHolder> {

	void setViewData(ViewGroup parent, View view, Bean bean, Holder holder, int position);

	Holder onCreateViewHolder2(ViewGroup parent, int viewType);
}
