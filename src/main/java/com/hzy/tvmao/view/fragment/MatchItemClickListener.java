/*
 * Routes side-menu list taps. The row after the last device opens ChooseMatchActivity, and any
 * device row closes the side menu and opens that device after a 300 ms delay.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.view.activity.MainActivity;
import com.hzy.tvmao.view.activity.match.ChooseMatchActivity;

class MatchItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SlidingMenuFragment fragment;

    MatchItemClickListener(SlidingMenuFragment slidingmenufragment) {
        fragment = slidingmenufragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
        // With three devices, position 3 is the extra row after them.
        if (pos == fragment.devices.size()) {
            Intent intent = new Intent(fragment.getActivity(), ChooseMatchActivity.class);
            fragment.startActivity(intent);
        } else {
            ((MainActivity) fragment.getActivity()).closeSideMenu();
            AppExecutor.postDelayed(new OpenDeviceRunnable(this, pos), 300L);
        }
    }
}
