package com.hzy.tvmao.update;

import android.view.View;

/**
 * The cancel button of the upgrade screen: before the download it leaves the upgrade (the whole
 * app when the upgrade is forced); during the download it stops it and closes the screen, as the
 * back key does.
 */
class CancelUpgradeListener implements View.OnClickListener {

    final AppUpgradeActivity activity;

    CancelUpgradeListener(final AppUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
