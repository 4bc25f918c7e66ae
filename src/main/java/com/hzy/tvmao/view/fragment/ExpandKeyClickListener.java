/*
 * Handles a tap on one expand key in an ACRemoteFragment2 key grid. After two guard checks, it
 * updates the key state in acManager, sends the resulting IR pattern and refreshes the shown
 * state.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.data.IrData;

class ExpandKeyClickListener implements android.view.View.OnClickListener {

    ExpandKeyClickListener(ACRemoteFragment2.KeyAdapter keyadapter, IrData.IrKey irkey) {
        this.adapter = keyadapter;
        this.key = irkey;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logKeyEvent(5, AnalyticsUtils.expandKey);
        // A key not usable at the current power state shows a toast made from the key name and the
        // power state, and nothing is sent. A power state of 1 selects the first of the two texts.
        if (!adapter.owner.acManager.isUsedAtCurPower(key.fid)) {
            DialogUtils.showToast(key.fname + "\u4e0d\u80fd\u5728" + (adapter.owner.acManager.getPowerState() == 1 ? "\u5173\u673a" : "\u5f00\u673a") + "\u4e0b\u4f7f\u7528");
            return;
        }
        // A key not supported in the current mode shows the adapter's supported-mode text and
        // stops.
        if (!adapter.owner.acManager.isUsedAcCurModel(key.fid)) {
            DialogUtils.showToast(key.fname + adapter.buildSupportModelText(key.fid));
            return;
        }
        // The state changes before the pattern is read, so the sent timings include this key's new
        // state.
        adapter.owner.acManager.changeExpandKeyState(key.fid);
        int[] ints = adapter.owner.acManager.getACIRPatternIntArray();
        IrManager.getInstance().sendTimings(adapter.owner.irData.fre, ints, 0L);
        adapter.owner.refreshAcState();
    }

    final IrData.IrKey key;
    final ACRemoteFragment2.KeyAdapter adapter;

}
