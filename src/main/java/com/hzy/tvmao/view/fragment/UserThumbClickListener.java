/*
 * Click handler that addUserThumb attaches to each recent-watcher thumbnail. It opens the user
 * center for the userId captured at construction.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.g.navigation.UserCenterLauncher;
import com.seldeno.app.data.RecentWatchUserData;

class UserThumbClickListener implements View.OnClickListener {
    final CommentsFragment owner;
    final RecentWatchUserData.UserInfo userInfo;

    UserThumbClickListener(CommentsFragment owner, RecentWatchUserData.UserInfo info) {
        this.owner = owner;
        this.userInfo = info;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is read when the click happens, not when the thumbnail was added.
        UserCenterLauncher.open(owner.getActivity(), userInfo.userId);
    }
}
