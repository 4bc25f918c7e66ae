/*
 * Click handler for one test key. For remote type 5 it first changes the adapter's AC manager
 * state by key (power, mode or temperature up) and then sends the pattern the manager builds for
 * the whole new state. For other types it sends the key's own stored pulse pattern. In both cases
 * it uses the adapter's frequency.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.ir.IrManager;
import com.seldeno.app.data.IrData;

class IrKeyClickListener implements View.OnClickListener {

    final IrButtonAdapter adapter;
    final IrData.IrKey key;


    IrKeyClickListener(IrButtonAdapter adapter1, IrData.IrKey key) {
        adapter = adapter1;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        if (adapter.remoteType == 5) {
            if ("temperature_up".equals(key.fkey)) {
                adapter.acManager.increaseTmp();
            } else if ("power".equals(key.fkey)) {
                adapter.acManager.changePowerState();
            } else if ("mode".equals(key.fkey)) {
                adapter.acManager.changeACModel();
            }
            // The pattern is sent even for a key that matched none of the branches, using the
            // unchanged state.
            IrManager.getInstance().sendPattern(adapter.irData.fre, adapter.acManager.getACIRPattern());
        } else {
            IrManager.getInstance().sendPattern(adapter.irData.fre, key.pulse);
        }
    }
}
