/*
 * Handles clicks on a remote fragment's back control. Unless the fragment's onViewLongClicked
 * returns true for the view, it toggles the side menu when the host is MainActivity or finishes
 * the activity when the host is STBRemoteActivity.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.activity.MainActivity;
import com.hzy.tvmao.view.activity.STBRemoteActivity;

class BackClickListener2 implements View.OnClickListener {
    final RemoterBaseFragment fragment;

    BackClickListener2(RemoterBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.onViewLongClicked(v)) {
            if (fragment.getActivity() instanceof MainActivity) {
                ((MainActivity) fragment.getActivity()).toggleSideMenu();

            } else if (fragment.getActivity() instanceof STBRemoteActivity) {
                fragment.getActivity().finish();
            }
        }
    }
}
