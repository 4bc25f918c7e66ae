/*
 * Forwards a click on its view straight to the activity's submit method, with no checks of its
 * own.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class VoteSubmitClickListener implements android.view.View.OnClickListener {
    final VoteAddNewActivity activity;

    VoteSubmitClickListener(VoteAddNewActivity voteaddnewactivity) {
        activity = voteaddnewactivity;
    }

    @Override
    public void onClick(View view) {
        activity.submit();
    }
}
