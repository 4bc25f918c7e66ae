/*
 * Item click handler for the channel chooser that takes focus away from the search box, records
 * the clicked row as selected and has the activity refresh its state.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

class ChooseChannelItemClickListener implements AdapterView.OnItemClickListener {
        final ChooseChannelActivity activity;

        ChooseChannelItemClickListener(ChooseChannelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.searchEdit.clearFocus();
            // The row id, not the position, is used as the selected index.
            activity.adapter.setSelectedIndex((int) id);
            activity.refreshState();
        }
    }
