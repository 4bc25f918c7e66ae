/*
 * Updates a BoxIrFragment's power button when a task reports back, without reading the bean. It
 * looks up the custom key tagged tagPrefix + "4" and checks whether it is bound to "BINDPOWER".
 * When the sub-panel has IR data, a bound key gets the power_2 icon and the pop menu is built with
 * true. Without that data, a bound key gets power_3 and the menu is left alone. An unbound key
 * changes no icon.
 */
package com.hzy.tvmao.view.fragment;

import android.text.TextUtils;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.seldeno.app.R;

class PowerStatusListener implements BaseTask.ResultCallback {
    final BoxIrFragment owner;

    PowerStatusListener(final BoxIrFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(final ModelBean modelBean) {
        final CustomRemoteKey customRemoteKey = owner.keyTagMap
                .lookup(RemoteKeyUtils.tagPrefix + "4");
        if (owner.subPannel != null && owner.subPannel.getIrData() != null) {
            if (customRemoteKey != null
                    && TextUtils.equals(customRemoteKey.getRemoteKey(), "BINDPOWER")) {
                owner.powerView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        R.drawable.remote_common_power_2, 0, 0);
            }
            owner.initPopMenu(true);
        } else if (customRemoteKey != null
                && TextUtils.equals(customRemoteKey.getRemoteKey(), "BINDPOWER")) {
            owner.powerView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.drawable.remote_common_power_3, 0, 0);
        }
    }
}
