package com.hzy.tvmao.global.activity;

import android.view.View;

/**
 * The list's blank top spacer: a tap on it selects nothing (it only keeps the tap from reaching
 * the list as a row click).
 */
class HeaderClickListener implements View.OnClickListener {
    final GlobalSTBChooseCountryActivity activity;

    HeaderClickListener(GlobalSTBChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
