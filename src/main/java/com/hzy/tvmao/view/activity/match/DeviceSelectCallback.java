/*
 * Confirm-dialog listener that starts an IR test for the chosen controller. It passes the
 * controller's device type, the label and the clearTask choice. It also passes a
 * TestDeviceCallback holding this object and the dialog for the save step.
 */
package com.hzy.tvmao.view.activity.match;

import android.app.Dialog;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.hzy.tvmao.view.activity.TestDeviceIRActivityV2;
import com.hzy.tvmao.view.dialog.ConfirmDialog;
import com.seldeno.app.data.IrData;

class DeviceSelectCallback implements ConfirmDialog.ConfirmListener {
    final BaseActivity activity;
    final IrData irData;
    final MatchResultBean.controllers controller;
    final String label;
    final boolean clearTask;
    /**
     * Read by TestDeviceCallback: a value of -1 makes the last finishTest argument true.
     */
    final int selectedIndex;

    DeviceSelectCallback(BaseActivity activity, IrData irData, MatchResultBean.controllers controller, String label, boolean clearTask, int selectedIndex) {
        this.activity = activity;
        this.irData = irData;
        this.controller = controller;
        this.label = label;
        this.clearTask = clearTask;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onConfirm(Dialog dialog, Object cookie) {
        // The cookie is cast to String, so the confirm dialog must carry a String or null there.
        TestDeviceIRActivityV2.startTest(activity, irData, (String) cookie, "",
                controller.getDeviceTypeId(), 0, label,
                clearTask, new TestDeviceCallback(this, dialog));
    }
}
