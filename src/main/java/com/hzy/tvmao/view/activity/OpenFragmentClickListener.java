/*
 * Hides the activity's unread-messages button and sends CommentsFragment, through
 * updateFragmentArgs, a bundle holding the float 11 under the CommentListAdapter2.refreshAction
 * key.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.view.adapter.CommentListAdapter2;
import com.hzy.tvmao.view.fragment.CommentsFragment;

class OpenFragmentClickListener implements View.OnClickListener {
    final DetailsContainerActivity activity;

    OpenFragmentClickListener(DetailsContainerActivity detailsActivity) {
        activity = detailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.unreadMessagesButton.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putFloat(CommentListAdapter2.refreshAction, 11.0f);
        FragmentNavigator.updateFragmentArgs(activity, CommentsFragment.class, bundle);
    }
}
