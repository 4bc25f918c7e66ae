/*
 * Closes the stills viewer by finishing its activity on click.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class StillsCloseClickListener implements View.OnClickListener {


    final StillsActivity activity;

    StillsCloseClickListener(StillsActivity stillsActivity) {
        this.activity = stillsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
