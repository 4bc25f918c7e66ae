package com.hzy.tvmao.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Remembers the tapped TV row in the list's tag (-1 while none is chosen).
 */
class TvSelectListener implements AdapterView.OnItemClickListener {
    final StbRemoterFragment fragment;
    final ListView listView;

    TvSelectListener(StbRemoterFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listView.setTag(Integer.valueOf(position));
    }
}
