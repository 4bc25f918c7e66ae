/*
 * Click handler for one expanded key of AcTestFragment. It rejects a key that can't be used at the
 * current power state or mode by showing a toast; otherwise it toggles the key and transmits the
 * resulting IR pattern.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.data.IrData;

class KeyClickListener5 implements View.OnClickListener {
    final AcTestFragment.ExpandKeyAdapter owner;
    final IrData.IrKey key;

    KeyClickListener5(AcTestFragment.ExpandKeyAdapter adapter, IrData.IrKey key) {
        this.owner = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        String text;
        if (!this.owner.fragment.acManager.isUsedAtCurPower(this.key.fid)) {
            int powerState = this.owner.fragment.acManager.getPowerState();
            // Power state 1 selects the powered-off message, and any other value selects the
            // powered-on one.
            if (powerState == 1) {
                text = this.key.fname + "不能在关机下使用";
            } else {
                text = this.key.fname + "不能在开机下使用";
            }
            DialogUtils.showToast(text);
        } else if (!this.owner.fragment.acManager.isUsedAcCurModel(this.key.fid)) {
            text = this.owner.describeSupportModels(this.key.fid);
            DialogUtils.showToast(this.key.fname + text);

        } else {
            // The key state changes before the pattern is built, so the timings sent carry the new
            // state; the panel is refreshed afterwards to match it.
            this.owner.fragment.acManager.changeExpandKeyState(this.key.fid);
            int[] iArr = this.owner.fragment.acManager.getACIRPatternIntArray();
            IrManager.getInstance().sendTimings(this.owner.fragment.irData.fre, iArr, 0L);
            this.owner.fragment.refreshPanel();
        }
    }
}
