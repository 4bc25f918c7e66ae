/*
 * Scrolls the activity's notAddListView to the first entry that matches the letter touched on a
 * SideBar. The position comes from notAddAdapter's letter lookup.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.utils.ui.SideBar;

class ChannelSideBarListener implements SideBar.OnTouchingLetterChangedListener{
    final ChannelListCreateActivity activity;
    ChannelSideBarListener(ChannelListCreateActivity activity){
        this.activity = activity;
    };
    @Override
    public void onTouchingLetterChanged(String pyName){
        if(activity.notAddAdapter != null){
            // Nothing moves when the list is empty or loading is disabled. Only the first
            // character of pyName is looked up.
            if(activity.notAddAdapter.getCount() > 0 && activity.loadEnabled){
                int position = activity.notAddAdapter.getPositionForLetter(pyName.charAt(0));
                activity.notAddAdapter.notifyDataSetChanged();
                activity.notAddListView.setSelection(position);
            }
        }
    }
}
