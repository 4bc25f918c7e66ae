/*
 * Callback that commits a chosen candidate: it takes the first key of the loaded IR data, rejects
 * a blank fkey with a toast, sets the hint key, saves the IR data to the current panel and closes
 * the test screen.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.fragment.RemoterBaseFragment;
import com.seldeno.app.data.IrData;

class OnReplaceKeyLoaded implements TestReplaceBrokenKeyActivity.KeyCallback {
    final OnConfirmClick confirmOwner;

    OnReplaceKeyLoaded(OnConfirmClick dialogOwner) {
        this.confirmOwner = dialogOwner;
    }

    @Override
    public void onKeyLoaded(IrData irData) {
        // Only the first key is used; with no keys nothing is saved and only the sizes are logged.
        if (irData.keys != null && irData.keys.size() > 0) {
            IrData.IrKey k = irData.keys.get(0);
            Logger.logDebug("replace to fkey:" + k.fkey);

            // A blank fkey returns early, so nothing is saved and the screen stays open.
            if (StringUtils.isBlank(k.fkey)) {
                DialogUtils.showToast("fkey is empty");
                return;
            }

            // 修复时，修改提示的 key 值
            RemoterBaseFragment.hintKey = confirmOwner.activity.customKeyPosition == null ?
                    k.fkey : confirmOwner.activity.customKeyPosition;

            DeviceManager.getInstance().getPannel().saveIrData(irData);
            confirmOwner.activity.finish();
        } else {
            Logger.logDebug("irdata.keys:" + irData.keys
                    + ",irdata.keys.size():" + (irData.keys != null ? irData.keys.size() : 0));
        }
    }
}
