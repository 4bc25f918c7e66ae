/*
 * Handles the remote's menu button. Unless the fragment's onViewTouched returns true for the view,
 * it drops the fragment's pop-up menu below the clicked view; while popMenu is null, nothing
 * happens.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final RemoterBaseFragment fragment;

    MenuClickListener(RemoterBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.onViewTouched(v)) {
            if (fragment.popMenu != null) {
                fragment.popMenu.showAsDropDown(v);
            }
        }
    }
}
