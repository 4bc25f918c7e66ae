/*
 * After a task finishes, sets the StbRemoterFragment power button icon according to whether a
 * sub-panel with IR data exists. The icon changes only when the slot key at tag 5 is bound to
 * "BINDPOWER". When sub-panel data exists, the popup menu is also rebuilt with true.
 */
package com.hzy.tvmao.view.fragment;

import android.text.TextUtils;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.seldeno.app.R;

class ExpandPowerCallback implements BaseTask.ResultCallback {

    ExpandPowerCallback(StbRemoterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResult(ModelBean modelbean) {
        // A null sub-panel or null IR data both count as no sub-panel and give the power_3 icon;
        // otherwise power_2 is used.
        if (owner.subPannel == null || owner.subPannel.getIrData() == null) {
            CustomRemoteKey powerSlotKey = owner.keyMap.lookup(RemoteKeyUtils.tagPrefix + 5);
            if (powerSlotKey != null && TextUtils.equals(powerSlotKey.getRemoteKey(), "BINDPOWER")) {
                owner.tvPowerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.remote_common_power_3, 0, 0);
            }
        } else {
            CustomRemoteKey powerSlotKey = owner.keyMap.lookup(RemoteKeyUtils.tagPrefix + 5);
            if (powerSlotKey != null && TextUtils.equals(powerSlotKey.getRemoteKey(), "BINDPOWER")) {
                owner.tvPowerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.remote_common_power_2, 0, 0);
            }
            owner.buildPopMenu(true);
        }
    }

    final StbRemoterFragment owner;

}
