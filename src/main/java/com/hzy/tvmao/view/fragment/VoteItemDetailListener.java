/*
 * Opens the detail screen for a tapped vote: it logs a list-click event, takes the SimpleVote at
 * the tapped position from the list's adapter and passes it with the fragment's program to
 * VoteDetailActivity.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.view.activity.VoteDetailActivity;
import com.seldeno.app.data.ObjectVoteList;

class VoteItemDetailListener implements AdapterView.OnItemClickListener {

    final VoteFragment owner;

    VoteItemDetailListener(VoteFragment voteFragment) {
        this.owner = voteFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsUtils.logEvent(EventKeys.voteListClick);
        // The cast expects the adapter item at this position to be a SimpleVote.
        ObjectVoteList.SimpleVote item = (ObjectVoteList.SimpleVote) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // The vote is stored under the key "DATA_KEY_VOTE" and the program under
        // ProgramDetailLauncher.DATA_KEY.
        bundle.putSerializable("DATA_KEY_VOTE", item);
        bundle.putSerializable(ProgramDetailLauncher.DATA_KEY, this.owner.program);
        ActivityStack.getInstance().startActivityWithExtras(this.owner.getActivity(), VoteDetailActivity.class, bundle);
    }
}
