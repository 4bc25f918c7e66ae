/*
 * Long-press handler for a match-result page. It opens a debug upload dialog for one controller,
 * passing its rid and device type id as strings, and hooks the dialog's action back to the owning
 * adapter through MatchDialogDismissListener so the pager can refresh.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.view.activity.match.UploadDebugDialog;

class ControllerLongClickListener implements View.OnLongClickListener {
    final MatchResultAdapter adapter;
    final MatchResultBean.controllers controller;


    ControllerLongClickListener(MatchResultAdapter adapter1, MatchResultBean.controllers controller) {
        adapter = adapter1;
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        UploadDebugDialog uIrTestDialog = new UploadDebugDialog(v.getContext(),
                controller.getIrData().rid + "",
                controller.getDeviceTypeId() + "");
        uIrTestDialog.setInfoText("rid:" + controller.getIrData().rid);
        uIrTestDialog.setListener(new MatchDialogDismissListener(this));
        uIrTestDialog.show();
        // Returning false leaves the long press unconsumed, so a regular click may still follow
        // when the finger lifts.
        return false;
    }
}
