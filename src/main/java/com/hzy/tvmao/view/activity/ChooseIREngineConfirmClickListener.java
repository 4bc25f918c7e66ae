/*
 * Applies the engine chosen in the selection dialog. It reads the index that
 * ChooseIREngineItemClickListener stored in the list's tag, saves that engine's name as the last
 * device type and tells the activity. The dialog is closed in every case.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.hzy.tvmao.utils.DeviceTypeRegistry;

class ChooseIREngineConfirmClickListener implements View.OnClickListener {

    final ChooseIREngineActivity activity;

    final Dialog dialog;

    final ListView listView;

    ChooseIREngineConfirmClickListener(ChooseIREngineActivity chooseIREngineActivity, ListView listView, Dialog dialog) {
        this.activity = chooseIREngineActivity;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The tag must already hold an Integer. A value of -1 means nothing was picked, and then
        // the dialog just closes.
        int selectedIndex = (Integer) listView.getTag();
        if (selectedIndex != -1) {
            DeviceTypeRegistry.setLastDeviceTypeName(activity.engineNames.get(selectedIndex));
            activity.onEngineChanged();
        }
        dialog.dismiss();
    }
}
