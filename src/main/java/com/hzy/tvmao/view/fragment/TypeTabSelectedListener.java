/*
 * Saves the title of each newly selected tab to PreferenceStore, where
 * STBRemoteFragment.selectCurrentType reads it back; reselecting or unselecting a tab does
 * nothing.
 */
package com.hzy.tvmao.view.fragment;

import com.google.android.material.tabs.TabLayout;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.PreferenceStore;

class TypeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final STBRemoteFragment owner;

    TypeTabSelectedListener(STBRemoteFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AnalyticsUtils.logEvent(EventKeys.twSwitchCate);
        // The tab position indexes typeNames directly. This holds because the tabs and the type
        // names are both built from the same panel list in the same order.
        PreferenceStore.getInstance().putString(
                PreferenceKeys.tvWallSelectedTab, this.owner.typeNames.get(tab.getPosition()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
