/*
 * Click handler for one extra-key grid cell built by RemoteFragment's KeyAdapter. It sends the
 * cell's fkey through the enclosing fragment, then logs it as a remote key event and as a device
 * key event in the expandKey category.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class KeyClickListener3 implements View.OnClickListener {
    final RemoteFragment.KeyAdapter adapter;

    final IrData.IrKey key;

    KeyClickListener3(final RemoteFragment.KeyAdapter adapter, final IrData.IrKey key) {
        super();
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        adapter.getFragment().sendKey(key.fkey);
        AnalyticsUtils.logRemoteEvent(adapter.getFragment().getActivity(), EventKeys.rmKey,
                key.fkey);
        AnalyticsUtils.logDeviceKeyEvent(2, AnalyticsUtils.expandKey);
    }
}
