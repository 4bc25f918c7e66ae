/*
 * Re-runs RemoterRefreshFragment initViews on every click of the bound view, with nothing kept
 * between clicks.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {

    RefreshClickListener(RemoterRefreshFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.initViews();
    }

    final RemoterRefreshFragment owner;

}
