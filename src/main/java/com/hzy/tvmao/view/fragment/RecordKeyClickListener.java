/*
 * Click handler for one key in SlrCameraFragment's key list: it sends the key's fkey through the
 * adapter's fragment, records a remote-key event carrying that fkey, then logs an analytics event
 * with device-type code 9.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class RecordKeyClickListener implements View.OnClickListener {

    final SlrCameraFragment.KeyListAdapter owner;
    final IrData.IrKey key;

    RecordKeyClickListener(SlrCameraFragment.KeyListAdapter adapter ,IrData.IrKey key){
        this.owner = adapter;
        this.key = key;
    }


    @Override
    public void onClick(View v) {
        owner.fragment.sendKey(key.fkey);
        AnalyticsUtils.logRemoteEvent(owner.fragment.getActivity(), EventKeys.rmKey, key.fkey);
        AnalyticsUtils.logDeviceTypeEventBa(9, AnalyticsUtils.expandKey);
    }
}
