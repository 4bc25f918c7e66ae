/*
 * On a long press of the action bar's right menu, shows a toast with the index of the current IR
 * panel, and does nothing when there is no panel.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Pannel;
import com.hzy.tvmao.utils.ui.DialogUtils;

class RemoterIdLogListener implements View.OnLongClickListener {

    final RemoterBaseFragment owner;

    RemoterIdLogListener(RemoterBaseFragment remoterBaseFragment) {
        this.owner = remoterBaseFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        Pannel pannel = DeviceManager.getInstance().getPannel();
        if (pannel != null) {
            DialogUtils.showToast("Current remoterId is " + pannel.getIndex());
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
