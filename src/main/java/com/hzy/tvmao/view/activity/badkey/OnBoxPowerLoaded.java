/*
 * Result callback run after the box screen's panels load: it reads the key stored under tagPrefix
 * + "4", and when that key is BINDPOWER sets one of two power icons, chosen, like whether the menu
 * is built, by whether altPannel holds IR data.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.text.TextUtils;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.seldeno.app.R;

/**
 * 处理BINDPOWER情况下,动态设置power图标,及绘制菜单位置
 */
class OnBoxPowerLoaded implements BaseTask.ResultCallback {
    final ChooseBoxBrokenKeyActivity activity;

    OnBoxPowerLoaded(ChooseBoxBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(ModelBean resp) {
        // May be null when nothing is stored under that tag; both branches check for null before
        // comparing.
        CustomRemoteKey powerKey = activity.keyTags.get(RemoteKeyUtils.tagPrefix + "4");
        if (activity.altPannel != null &&
                activity.altPannel.getIrData() != null) { // altPannel 非空时才有menu,其它没有menu
            if (powerKey != null && TextUtils.equals(powerKey.getRemoteKey(), "BINDPOWER")) { // 绑定开机键
                activity.powerKey.setCompoundDrawablesRelativeWithIntrinsicBounds
                        (0, R.drawable.remote_common_power_2, 0, 0);
            }
            // buildMenu runs only in this branch; without altPannel IR data the icon may still
            // change but no menu is built.
            activity.buildMenu(true);
        } else {
            if (powerKey != null && TextUtils.equals(powerKey.getRemoteKey(), "BINDPOWER")) { // 绑定开机键
                activity.powerKey.setCompoundDrawablesRelativeWithIntrinsicBounds
                        (0, R.drawable.remote_common_power_3, 0, 0);
            }
        }
    }
}
