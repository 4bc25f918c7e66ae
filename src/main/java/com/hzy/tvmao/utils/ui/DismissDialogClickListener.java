/*
 * Cancel button of the custom time picker: it logs an analytics event and dismisses the picker
 * dialog passed in, dispatching no time selection.
 */
package com.hzy.tvmao.utils.ui;

import android.app.Dialog;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

/**
 * 取消按钮
 */
class DismissDialogClickListener implements View.OnClickListener{
    final Dialog dialog;
    final ChooseTimeDialog owner;
    DismissDialogClickListener(ChooseTimeDialog owner,Dialog dialog) {
        this.owner = owner;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.twTimeCustomCancel);
        dialog.dismiss();
    }
}
