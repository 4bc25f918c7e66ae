/*
 * Finishes loading an AC remote for ACRemoteFragment2. It never reads result; instead it takes the
 * IR data from the owner's pannel and stops if there is none. It then records the rid, feeds rid,
 * extras and keys to the manager, and restores the saved state for this device. The expand keys
 * decide the drawer's visibility and contents, the controls are refreshed, and an
 * UpgradeIrRunnable holding this callback is posted with a delay of 100.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;

class IrDataLoadCallback implements BaseTask.ResultCallback {
    final ACRemoteFragment2 owner;

    IrDataLoadCallback(ACRemoteFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ModelBean result) {
        this.owner.irData = this.owner.pannel.getIrData();
        if (this.owner.irData == null) return;
        this.owner.lastStatus = this.owner.irData.rid;
        Logger.logDebug("keys大小：" + this.owner.irData.keys.size());
        this.owner.acManager.initIRData(this.owner.irData.rid, this.owner.irData.exts, this.owner.irData.keys);
        // The entry under the older acModelState key is deleted on every load, so only the string
        // under acV3ModelState is restored, with "" passed when none was saved.
        PreferenceStore.getInstance().remove(PreferenceKeys.acModelState + this.owner.deviceId);
        String savedState = PreferenceStore.getInstance().getString(PreferenceKeys.acV3ModelState + this.owner.deviceId, "");
        Logger.logDebug("获取保存的：" + savedState);
        // This comes after initIRData, so the saved string is applied to a manager that already
        // holds this remote's data.
        this.owner.acManager.setACStateV2FromString(savedState);
        ArrayList<IrData.IrKey> expandKeys = this.owner.acManager.getExpandKeys(this.owner.irData.keys);
        if (expandKeys.size() == 0) {
            // With no expand keys the drawer keeps its space but is hidden.
            this.owner.drawer.setVisibility(View.INVISIBLE);
        } else {
            this.owner.drawer.setVisibility(View.VISIBLE);
            this.owner.keyAdapter.setKeys(expandKeys);
        }

        // The controls are refreshed only after both the state and the drawer contents are in
        // place.
        this.owner.refreshControls();
        AppExecutor.postDelayed(new UpgradeIrRunnable(this), 100);
    }
}
