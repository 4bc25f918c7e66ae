/*
 * Removes one learned key from the activity's irData by list index and clears repeatFlag on the
 * matching learn result. It then refreshes the key list.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.ir2.IrLearner;
import com.seldeno.app.data.IrData;

class IrKeyDeleteListener implements View.OnClickListener{
    final LearnIRActivity.IrKeyAdapter adapterHolder;
    final int keyIndex;
    IrKeyDeleteListener(LearnIRActivity.IrKeyAdapter adapter, int index){
        adapterHolder = adapter;
        keyIndex = index;
    };
    @Override
    public void onClick(View v){
        // The index is fixed when the listener is built, so it must still match the list position
        // at click time. Removing a key shifts every later key down by one.
        IrData.IrKey key = adapterHolder.activity.irData.keys.remove(keyIndex);
        IrLearner.LearnResult kr = IrLearner.findByKey(key.fkey, adapterHolder.activity.keyItems);
        if (kr != null){
            // Only a result found in keyItems by the removed key's fkey is changed; when there is
            // no match, keyItems is left as it is.
            kr.repeatFlag = false;
        }
        adapterHolder.activity.keyAdapter.notifyDataSetChanged();
    }
}
