/*
 * Click handler for one extended IR key in the remote fragment's key grid. It sends the key's fkey
 * through the owning fragment, then logs a remote-key event and a device-type event under type 7.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class KeyClickListener implements View.OnClickListener {

    final AvRemoteFragment.KeyButtonAdapter owner;

    final IrData.IrKey key;

    KeyClickListener(AvRemoteFragment.KeyButtonAdapter keyButtonAdapter, IrData.IrKey irKey) {
        owner = keyButtonAdapter;
        key = irKey;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.sendKey(key.fkey);
        AnalyticsUtils.logRemoteEvent(owner.fragment.getActivity(), EventKeys.rmKey, key.fkey);
        AnalyticsUtils.logDeviceTypeEventBa(7, AnalyticsUtils.expandKey);

    }
}
