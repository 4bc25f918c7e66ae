/*
 * Click handler for one key of the projector remote's key adapter. It sends the key's fkey through
 * the owning fragment, then logs a remote-key event and a device-type event.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class KeyClickListener2 implements View.OnClickListener {
    final ProjectorRemoteFragment.RemoteKeyAdapter owner;
    final IrData.IrKey key;

    KeyClickListener2(ProjectorRemoteFragment.RemoteKeyAdapter remoteKeyAdapter, IrData.IrKey irKey) {
        this.owner = remoteKeyAdapter;
        this.key = irKey;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.sendKey(key.fkey);
        AnalyticsUtils.logRemoteEvent(owner.fragment.getActivity(), EventKeys.rmKey, key.fkey);
        // The same expandKey event with the fixed value 6 is logged whichever key was pressed.
        AnalyticsUtils.logDeviceTypeEventBa(6, AnalyticsUtils.expandKey);
    }
}
