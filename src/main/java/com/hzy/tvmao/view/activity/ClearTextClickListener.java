/*
 * Click handler that clears the search input of a ChannelListEditorActivityV2 by setting its text
 * to the empty string.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final ChannelListEditorActivityV2 activity;

    ClearTextClickListener(ChannelListEditorActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
