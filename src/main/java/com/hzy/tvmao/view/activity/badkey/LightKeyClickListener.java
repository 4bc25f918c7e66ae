package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.seldeno.app.data.IrData;

/**
 * A key of the list: the broken key is replaced by this key.
 */
class LightKeyClickListener implements View.OnClickListener {
    final ChooseLightBrokenKeyActivity.LightKeyAdapter adapter;
    final IrData.IrKey key;

    LightKeyClickListener(ChooseLightBrokenKeyActivity.LightKeyAdapter adapter, IrData.IrKey key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        this.adapter.outer.replaceKey(this.key);
    }
}
