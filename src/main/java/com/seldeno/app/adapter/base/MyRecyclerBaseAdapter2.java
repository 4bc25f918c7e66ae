/*
 * Adapter fixed to SparseViewHolder that can work without a listener: a subclass overrides
 * getLayoutId to inflate rows itself and setViewData to bind them, while a listener, once set,
 * takes precedence for both steps.
 */
package com.seldeno.app.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyRecyclerBaseAdapter2<Bean>
	extends MyRecyclerAdapter<Bean, SparseViewHolder>{

	/**
	 * -1 means no layout; onCreateViewHolder2 then returns null when no listener is set.
	 */
	public int getLayoutId() {
		return -1;
	}

	public MyRecyclerBaseAdapter2() {
		super();
	}

	public MyRecyclerBaseAdapter2(List<Bean> list) {
		super(list);
	}

	public MyRecyclerBaseAdapter2(List<Bean> list, LayoutInflater inflater) {
		super(list, inflater);
	}

	@Override
	public SparseViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
		if (getOnGetViewListener() != null)
			return getOnGetViewListener().
					onCreateViewHolder2(parent, viewType);

		else if (-1 != getLayoutId()) {
			View view = inflate(getLayoutId(), parent);
			return new SparseViewHolder(view);
		}

		return null;
	}

	/**
	 * 负责设置一行数据的视图数据
	 */
	@Override
	public void setViewData(ViewGroup parent, View view, Bean bean, SparseViewHolder holder, int position) {
		if (getOnGetViewListener() != null)
			getOnGetViewListener().
					setViewData(parent, view, bean, holder, position);
	}
}
