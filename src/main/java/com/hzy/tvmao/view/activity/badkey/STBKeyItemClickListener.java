/*
 * Click listener for one item in ChooseSTBBrokenKeyActivity's key grid. It holds the key bound
 * when it was created and passes that key to replaceKey on the adapter's owning activity.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.seldeno.app.data.IrData;

class STBKeyItemClickListener implements View.OnClickListener {
    final ChooseSTBBrokenKeyActivity.KeyAdapter adapter;
    final IrData.IrKey key;

    STBKeyItemClickListener(ChooseSTBBrokenKeyActivity.KeyAdapter adapter, IrData.IrKey key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        this.adapter.outer.replaceKey(this.key);
    }
}
