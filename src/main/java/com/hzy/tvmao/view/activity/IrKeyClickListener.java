/*
 * Assigns the clicked IR key to the currently selected button: the selected view's String tag
 * names the slot, the key panel saves the key under it and the screen closes.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class IrKeyClickListener implements View.OnClickListener {
    final ReplaceRemoteKeyActivity.KeyButtonAdapter adapter;
    final IrData.IrKey key;

    IrKeyClickListener(ReplaceRemoteKeyActivity.KeyButtonAdapter adapter, IrData.IrKey irKey) {
        this.adapter = adapter;
        this.key = irKey;
    }

    @Override
    public void onClick(View view) {
        // Without a String tag nothing happens, the key is not saved and the screen stays open.
        if (this.adapter.selectedView.getTag() instanceof String) {
            if (this.adapter.activity.device != null) {
                AnalyticsUtils.logDeviceEventFa(this.adapter.activity.device.getKind());
            }
            this.adapter.activity.keyPanel.saveKey((String) this.adapter.selectedView.getTag(), this.key);
            this.adapter.activity.finish();
        }
    }
}
