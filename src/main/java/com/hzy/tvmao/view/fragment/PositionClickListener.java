/*
 * Click handler for an entry in STBRemoteFragment's channel type list: it collapses the list and
 * then moves the fragment's view pager to the stored position.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	
	final STBRemoteFragment.ChannelTypeAdapter adapter;
	
	final int position;
	
	PositionClickListener(final STBRemoteFragment.ChannelTypeAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(final View view) {
		adapter.fragment.collapseTypeList();
		adapter.fragment.viewPager.setCurrentItem(position);
	}
}
