/*
 * Sends one test key's pulse pattern with zero delay at the frequency of the IrData held by
 * TestIrFragment, after logging both values. Buttons only exist once onResult has set irData
 * together with its keys, so the frequency is available when a key is tapped.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.IrData;

class IrKeyClickListener3 implements View.OnClickListener {
    IrKeyClickListener3(TestIrFragment.TestIrKeyAdapter adapter, IrData.IrKey key) {
        this.adapter = adapter;
        this.key = key;
    }

    final TestIrFragment.TestIrKeyAdapter adapter;
    final IrData.IrKey key;

    @Override
    public void onClick(View v) {
        Logger.logDebug("频率：+" + adapter.owner.irData.fre);
        Logger.logDebug("数据：+" + key.pulse);
        IrManager.getInstance().sendPatternWithDelay(adapter.owner.irData.fre, key.pulse, 0L);
    }
}
