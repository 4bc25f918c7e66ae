/*
 * Listener that only supplies inflation: it inflates layoutId into a plain ViewHolder and leaves
 * setViewData empty for subclasses to fill.
 */
package com.seldeno.app.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/***
 *
 * 仅仅将inflate方法，挪出来
 *
 * ***/
public class OnGetViewListener3<Bean, Holder extends ViewHolder> implements OnGetViewListener<Bean, Holder> {

	private int layoutId;
	private LayoutInflater inflater;

	public View inflate(int layoutId, ViewGroup parent) {
		if (inflater == null)
			inflater = LayoutInflater.from(parent.getContext());
		return inflater.inflate(layoutId, parent, false);
	}

	@Override
	public Holder onCreateViewHolder2(ViewGroup parent, int viewType) {
		// The cast to Holder is unchecked; at runtime the object is a plain ViewHolder whatever
		// Holder names.
		return (Holder) new ViewHolder(inflate(layoutId,parent));
	}

	@Override
	public void setViewData(ViewGroup parent, View view, Bean bean, Holder holder, int position) {

	}

	public OnGetViewListener3() {

	}
	public OnGetViewListener3(int layoutID) {
		layoutId = layoutID;
	}

}
