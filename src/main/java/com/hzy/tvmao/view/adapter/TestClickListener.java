/*
 * When the test button is tapped, sends the key's stored pulse pattern through IrManager, tagged
 * with the key's id, so the learned code can be checked.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.ui.RemoteKeyItem;

class TestClickListener implements View.OnClickListener {
    final KeyAdapter adapter;
    final RemoteKeyItem key;

    TestClickListener(KeyAdapter adapter, RemoteKeyItem key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        IrManager.getInstance().sendPattern(key.getId(), key.getPulse());
    }
}
