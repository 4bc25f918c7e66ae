/*
 * Clears the saved engine choice by setting the last device type name to null. It then calls
 * onEngineChanged so the activity reacts to the cleared value.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.DeviceTypeRegistry;

class ChooseIREngineResetClickListener implements View.OnClickListener {

    final ChooseIREngineActivity activity;

    ChooseIREngineResetClickListener(ChooseIREngineActivity chooseIREngineActivity) {
        this.activity = chooseIREngineActivity;
    }

    @Override
    public void onClick(View v) {
        DeviceTypeRegistry.setLastDeviceTypeName((String) null);
        activity.onEngineChanged();
    }
}
