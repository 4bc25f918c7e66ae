/*
 * Bound to one IR key in the StbRemoterFragment key list. A click sends the key's fkey through the
 * fragment and logs two analytics events.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class IrKeyClickListener implements View.OnClickListener {
    final StbRemoterFragment.KeyListAdapter owner;
    final IrData.IrKey key;

    IrKeyClickListener(StbRemoterFragment.KeyListAdapter owner, IrData.IrKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.sendKey(key.fkey);
        AnalyticsUtils.logRemoteEvent(owner.fragment.getActivity(), EventKeys.rmKey, key.fkey);
        // The device type passed here is the constant 1, whereas IrKeyRecordClickListener passes
        // the fragment's remoteType.
        AnalyticsUtils.logDeviceTypeEventBa(1, AnalyticsUtils.expandKey);
    }
}
