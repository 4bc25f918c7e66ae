/*
 * Removes a device row from the side menu's adapter when the drag-sort list reports a removal.
 */
package com.hzy.tvmao.view.fragment;

import com.mobeta.android.dslv.DragSortListView;

class DeviceRemoveListener implements DragSortListView.RemoveListener {
	
	final SlidingMenuFragment owner;
	
    DeviceRemoveListener(SlidingMenuFragment fragment) {
    	this.owner = fragment;
	}

	@Override
	public void remove(int position) {	
		// The position is first turned into the adapter's item, and that object is what gets
		// removed.
		owner.deviceAdapter.remove(owner.deviceAdapter.getItem(position));
	}
}
