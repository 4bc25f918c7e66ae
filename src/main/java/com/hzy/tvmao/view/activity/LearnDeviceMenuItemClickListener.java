/*
 * Opens the save dialog for a learned remote from a menu item. The dialog is built one of two
 * ways, depending on whether the screen has a default device type.
 */
package com.hzy.tvmao.view.activity;

import android.view.MenuItem;

import com.hzy.tvmao.control.bean.ShareData;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.view.dialog.LearnRemoteSaveDialog;

class LearnDeviceMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    final LearnDeviceActivity activity;

    LearnDeviceMenuItemClickListener(LearnDeviceActivity learnDeviceActivity) {
        this.activity = learnDeviceActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // When the default device type is noDeviceId, the dialog gets the flow's ShareData and the
        // device type; otherwise it gets the existing device and its IR data. Both receive the
        // same dispatcher, adapter and loader.
        if (Device.noDeviceId == activity.defaultDeviceType) {
            new LearnRemoteSaveDialog(activity,
                    (ShareData) activity.getFlowShareData(),
                    activity.resultDispatcher, activity.deviceType, activity.adapter, activity.loader)
                    .show();
        } else {
            new LearnRemoteSaveDialog(activity,
                    activity.resultDispatcher, activity.device, activity.irData, activity.adapter, activity.loader)
                    .show();
        }
        // False leaves the click unconsumed so normal menu handling continues.
        return false;
    }
}
