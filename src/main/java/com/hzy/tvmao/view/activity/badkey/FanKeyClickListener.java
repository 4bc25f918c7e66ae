package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.seldeno.app.data.IrData;

/**
 * A key of the list: the broken key is replaced by this key.
 */
class FanKeyClickListener implements View.OnClickListener {
    final ChooseFanBrokenKeyActivity.FanKeyAdapter adapter;
    final IrData.IrKey key;

    FanKeyClickListener(ChooseFanBrokenKeyActivity.FanKeyAdapter adapter, IrData.IrKey key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        this.adapter.outer.replaceKey(this.key);
    }
}
