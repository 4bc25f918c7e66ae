package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.ir.DeviceManager;

/**
 * Confirms unbinding the TV: the link between the box's panel and the TV's panel is removed and
 * the screen loads its panels again.
 */
class UnbindConfirmListener implements View.OnClickListener {
    final StbRemoterFragment fragment;

    UnbindConfirmListener(StbRemoterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.subPannel != null) {
            DeviceManager.getInstance().unlinkPannel(DeviceManager.getInstance().getPannel(), fragment.subPannel);
        }
        fragment.loadDevice();
    }
}
