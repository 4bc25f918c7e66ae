/*
 * On click, sends one learned key's pulse pattern through IrManager at the carrier frequency
 * stored in the adapter's activity irData.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.ir.IrManager;
import com.seldeno.app.data.IrData;

class IrKeyClickListener2 implements View.OnClickListener{
    final LearnIRActivity.IrKeyAdapter adapterHolder;
    final IrData.IrKey key;
    IrKeyClickListener2(LearnIRActivity.IrKeyAdapter adapter, IrData.IrKey key){
        adapterHolder = adapter;
        this.key = key;
    };
    @Override
    public void onClick(View v){
        // The frequency is read from the shared irData at click time, so every key of that data is
        // sent at the same frequency.
        IrManager.getInstance().sendPattern(adapterHolder.activity.irData.fre,
                key.pulse);
    }
}
