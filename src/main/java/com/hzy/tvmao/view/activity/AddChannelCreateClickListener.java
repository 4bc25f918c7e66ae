/*
 * Handles a tap on the add-channel view by reporting the "new_lineup_ug" action and then opening
 * ChannelListCreateActivity from the fragment's host activity.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.navigation.ActivityStack;

class AddChannelCreateClickListener implements View.OnClickListener {

    /**
     * 对象持有外部类对象
     */
    final AddChannelFragment fragment;

    AddChannelCreateClickListener(AddChannelFragment addChannelFragment) {
        this.fragment = addChannelFragment;
    }

    @Override
    public void onClick(View v) {
        ReportManager.getInstance().reportAction("new_lineup_ug");
        // The report is sent before navigation, so the action is counted even if the new screen
        // fails to open.
        ActivityStack.getInstance().startActivity(fragment.getActivity(), ChannelListCreateActivity.class);
    }
}
