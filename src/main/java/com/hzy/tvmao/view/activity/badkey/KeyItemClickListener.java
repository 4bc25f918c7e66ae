/*
 * Click listener for one item in ChooseSLRBrokenKeyActivity's key grid. It keeps the key bound
 * when it was created and passes that key to replaceKey on the adapter's owning activity.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.seldeno.app.data.IrData;

class KeyItemClickListener implements View.OnClickListener {
    final ChooseSLRBrokenKeyActivity.KeyAdapter adapter;
    final IrData.IrKey key;

    KeyItemClickListener(ChooseSLRBrokenKeyActivity.KeyAdapter adapter, IrData.IrKey key) {
        this.adapter = adapter;
        this.key = key;
    }


    @Override
    public void onClick(View v) {
        this.adapter.outer.replaceKey(this.key);
    }
}
