/*
 * Click listener for one item in ChooseTvBrokenKeyActivity's key grid. It passes its bound key to
 * replaceKey on the adapter's owning activity.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.seldeno.app.data.IrData;

class TvKeyItemClickListener implements View.OnClickListener {
    final ChooseTvBrokenKeyActivity.KeyAdapter adapter;
    final IrData.IrKey key;

    TvKeyItemClickListener(ChooseTvBrokenKeyActivity.KeyAdapter adapter, IrData.IrKey key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        this.adapter.outer.replaceKey(this.key);
    }
}
