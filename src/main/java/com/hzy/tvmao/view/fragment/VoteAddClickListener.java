/*
 * Logs a votePoll event and opens the screen for adding a new vote, passing the owning fragment's
 * program to it.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.view.activity.VoteAddNewActivity;

class VoteAddClickListener implements View.OnClickListener {

    final VoteFragment owner;

    VoteAddClickListener(VoteFragment voteFragment) {
        this.owner = voteFragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.votePoll);
        Bundle bundle = new Bundle();
        // The program goes in under ProgramDetailLauncher.DATA_KEY as a Serializable, so it is
        // carried by the Bundle as a copy of the fragment's program at click time.
        bundle.putSerializable(ProgramDetailLauncher.DATA_KEY, this.owner.program);
        ActivityStack.getInstance().startActivityWithExtras(this.owner.getActivity(), VoteAddNewActivity.class, bundle);
    }
}
