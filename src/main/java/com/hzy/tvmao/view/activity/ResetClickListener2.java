/*
 * On click, sets the vote detail activity's replyMode back to 0 and calls showReplyInput with that
 * mode and null as the second argument.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class ResetClickListener2
        implements View.OnClickListener
{
    final VoteDetailActivity activity;

    ResetClickListener2(VoteDetailActivity voteDetailActivity2)
    {
        activity = voteDetailActivity2;
    }

    @Override
    public void onClick(View view)
    {
        activity.replyMode = 0;
        activity.showReplyInput(activity.replyMode, null);
    }
}
