/*
 * Stores the position of the clicked row as the ListView's tag. Each click overwrites the previous
 * value, so the tag always holds the most recent selection.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemTagClickListener implements AdapterView.OnItemClickListener {

	final ListView listView;
	final BoxIrFragment fragment;
	
	ListItemTagClickListener(BoxIrFragment bif, ListView listView) {
		this.fragment = bif;
		this.listView = listView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listView.setTag(position);
	}
    
}
