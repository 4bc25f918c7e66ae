/*
 * Click listener for one item in ChooseWaterHeaterBrokenActivity's key grid. It holds the key
 * bound in getView and passes it to replaceKey on the adapter's owning activity.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.seldeno.app.data.IrData;

class WaterHeaterKeyItemClickListener implements View.OnClickListener {
    final ChooseWaterHeaterBrokenActivity.KeyAdapter adapter;
    final IrData.IrKey key;

    WaterHeaterKeyItemClickListener(ChooseWaterHeaterBrokenActivity.KeyAdapter adapter, IrData.IrKey key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        this.adapter.outer.replaceKey(this.key);
    }
}
