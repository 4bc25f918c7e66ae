/*
 * Sends one IR key from the LightRemoteFragment expand grid on click. It then logs a remote-key
 * event with the key code and an expand-key event under kind 10, the same kind value
 * LightRemoteFragment logs with.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class IrKeyClickListener4 implements android.view.View.OnClickListener {

    IrKeyClickListener4(LightRemoteFragment.KeyAdapter keyadapter, IrData.IrKey irkey) {
        this.adapter = keyadapter;
        this.key = irkey;
    }

    @Override
    public void onClick(View view) {
        adapter.owner.sendKey(key.fkey);
        AnalyticsUtils.logRemoteEvent(adapter.owner.getActivity(), EventKeys.rmKey, key.fkey);
        AnalyticsUtils.logKeyEvent(10, AnalyticsUtils.expandKey);

    }

    final IrData.IrKey key;
    final LightRemoteFragment.KeyAdapter adapter;


}
