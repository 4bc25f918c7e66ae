package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.seldeno.app.data.IrData;

/**
 * A key of the list: the broken key is replaced by this key.
 */
class BoxKeyClickListener implements View.OnClickListener {
    final ChooseBoxBrokenKeyActivity.BoxKeyAdapter adapter;
    final IrData.IrKey key;

    BoxKeyClickListener(ChooseBoxBrokenKeyActivity.BoxKeyAdapter adapter, IrData.IrKey key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        this.adapter.outer.replaceKey(this.key);
    }
}
