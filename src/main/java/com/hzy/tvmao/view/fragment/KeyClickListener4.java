/*
 * Sends the tapped extension-grid key's fkey through the DvdRemoteFragment reached via its
 * adapter, then logs the remote event and an expandKey key-type event.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class KeyClickListener4 implements View.OnClickListener {
    final DvdRemoteFragment.KeyAdapter keyAdapter;
    final IrData.IrKey key;

    KeyClickListener4(DvdRemoteFragment.KeyAdapter keyAdapter, IrData.IrKey irKey) {
        this.keyAdapter = keyAdapter;
        this.key = irKey;
    }

    @Override
    public void onClick(View v) {
        this.keyAdapter.fragment.sendKey(this.key.fkey);
        AnalyticsUtils.logRemoteEvent(this.keyAdapter.fragment.getActivity(), EventKeys.rmKey, this.key.fkey);
        // Grid keys are always counted as expandKey, unlike main-panel keys, which the fragment's
        // onClick counts as numKey or homeKey.
        AnalyticsUtils.logKeyTypeEvent(4, AnalyticsUtils.expandKey);
    }
}
