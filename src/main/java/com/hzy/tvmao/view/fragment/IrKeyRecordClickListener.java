/*
 * Bound to one IR key in the WaterHeaterRemoteFragment key adapter. A click sends the key's fkey
 * through the fragment and logs a remote event and a device-type event.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class IrKeyRecordClickListener implements View.OnClickListener {
    final WaterHeaterRemoteFragment.KeyAdapter owner;
    final IrData.IrKey key;

    IrKeyRecordClickListener(WaterHeaterRemoteFragment.KeyAdapter owner, IrData.IrKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.sendKey(key.fkey);
        AnalyticsUtils.logRemoteEvent(owner.fragment.getActivity(), EventKeys.rmKey, key.fkey);
        // The device type is read from the fragment's remoteType field at click time.
        AnalyticsUtils.logDeviceTypeEventBa(owner.fragment.remoteType, AnalyticsUtils.expandKey);
    }
}
