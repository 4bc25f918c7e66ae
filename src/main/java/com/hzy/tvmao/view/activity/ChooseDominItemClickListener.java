/*
 * Records which domain row was tapped; the list position is used directly as the index into
 * dominList, with no header offset.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

class ChooseDominItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseDominActivity activity;

    ChooseDominItemClickListener(ChooseDominActivity chooseDominActivity) {
        this.activity = chooseDominActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectedDomin = this.activity.dominList.get(position);
    }
}
