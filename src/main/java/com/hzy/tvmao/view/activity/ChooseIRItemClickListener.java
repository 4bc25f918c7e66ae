/*
 * Item-click handler that records only the tapped position through AppConfig.selectPosition; it
 * does not use the views, the row id or the activity.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.AppConfig;

class ChooseIRItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseIRLoadActivity activity;

    ChooseIRItemClickListener(ChooseIRLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View view2, int position, long id) {
        AppConfig.selectPosition(position);
    }
}
