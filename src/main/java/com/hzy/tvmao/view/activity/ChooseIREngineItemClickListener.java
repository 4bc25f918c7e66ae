/*
 * Remembers the tapped row by writing its position into the list view's tag, where the confirm
 * listener reads it. Each tap overwrites the tag, so only the last tap counts.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ChooseIREngineItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseIREngineActivity activity;

    final ListView listView;

    ChooseIREngineItemClickListener(ChooseIREngineActivity chooseIREngineActivity, ListView listView) {
        this.activity = chooseIREngineActivity;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.listView.setTag(position);
    }
}
