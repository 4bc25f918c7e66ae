/*
 * Opens the country chooser from a menu item and waits for its answer under request code 2, which
 * is the code the activity receives with the result.
 */
package com.hzy.tvmao.view.activity;

import android.view.MenuItem;

import com.hzy.tvmao.global.activity.GlobalSTBChooseCountryActivity;

class ChooseDeviceCountryMenuListener implements MenuItem.OnMenuItemClickListener {

    final ChooseDeviceV2Activity activity;

    ChooseDeviceCountryMenuListener(ChooseDeviceV2Activity chooseDeviceV2Activity) {
        this.activity = chooseDeviceV2Activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        GlobalSTBChooseCountryActivity.startForResult(this.activity, 2);
        // Returning false reports the click as not consumed, so the menu's normal handling still
        // runs.
        return false;
    }
}
