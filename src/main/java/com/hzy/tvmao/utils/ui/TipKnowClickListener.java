/*
 * Handles a tip dialog's acknowledge button. It reports a type-specific action for tip types 1, 2
 * and 5, then cancels the dialog.
 */
package com.hzy.tvmao.utils.ui;

import android.app.Dialog;
import android.view.View;

import com.hzy.tvmao.request.ReportManager;

final class TipKnowClickListener implements View.OnClickListener {
    TipKnowClickListener(int type, Dialog dialog) {
        tipType = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any other type reports nothing but still closes the dialog.
        switch(tipType) {
        case 1:
            ReportManager.getInstance().reportAction("stb_tip_know");
            break;
        case 2:
            ReportManager.getInstance().reportAction("tv_tip_know");
            break;
        case 5:
            ReportManager.getInstance().reportAction("ac_tip_know");
            break;
        }
        // Unlike dismiss, cancel also notifies the dialog's cancel listener.
        dialog.cancel();
    }
    //region Members
    final int tipType;
    final Dialog dialog;
    //endregion
}
