/*
 * Records which row of the learn list was clicked by storing its position as the ListView's tag.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final LearnIRActivity activity;
	final ListView listView;

	ListItemClickListener(LearnIRActivity learnirActivity, ListView listview) {
		activity = learnirActivity;
		listView = listview;
	}

	// Remembers the clicked position in the list's tag.
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Stored boxed, so readers must cast the tag to Integer. Each click overwrites the
		// previous value.
		listView.setTag(Integer.valueOf(position));
	}
}
