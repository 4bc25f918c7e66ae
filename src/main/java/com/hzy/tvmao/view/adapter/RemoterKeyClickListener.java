/*
 * Sends a remote-control key over the current IR panel when its button is tapped. It shows a toast
 * for result code 2 and notifies MainActivity when the button lives there.
 */
package com.hzy.tvmao.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.MainActivity;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

class RemoterKeyClickListener implements View.OnClickListener {

    RemoterKeyClickListener(RemoterRectButtonAdapter remoterRectButtonAdapter,
                            IrData.IrKey irKey) {
        super();
        this.adapter = remoterRectButtonAdapter;
        this.key = irKey;
    }

    final IrData.IrKey key;
    final RemoterRectButtonAdapter adapter;

    @Override
    public void onClick(View v) {
        IRPannel pannel = DeviceManager.getInstance().getPannel();
        String fkey = key.fkey;
        // A missing panel or an empty fkey means nothing is sent and MainActivity is not notified.
        if (pannel != null && !TextUtils.isEmpty(fkey)) {
            int retCode = pannel.sendKey(fkey);
            // Only result code 2 produces feedback, using the the_key_add_but_not_learn message.
            // Other codes are not checked.
            if (retCode == 2) {
                DialogUtils.showToastResId(R.string.the_key_add_but_not_learn);
            }

            // onKeySent is called after any send attempt, including one that returned code 2, but
            // only when the adapter's context is a MainActivity.
            if (adapter.getContext() instanceof MainActivity) {
                ((MainActivity) adapter.getContext()).onKeySent();
            }
        }
    }

}
