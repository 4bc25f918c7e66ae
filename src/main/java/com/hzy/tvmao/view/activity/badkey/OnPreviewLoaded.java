/*
 * KeyCallback used by loadKey: when checked is true it sends the loaded IR data through
 * sendIrData; otherwise the loaded data is left unused.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.seldeno.app.data.IrData;

class OnPreviewLoaded implements TestReplaceBrokenKeyActivity.KeyCallback {
    final TestReplaceBrokenKeyActivity activity;
    final boolean checked;

    OnPreviewLoaded(TestReplaceBrokenKeyActivity act, boolean checked) {
        this.activity = act;
        this.checked = checked;
    }

    @Override
    public void onKeyLoaded(IrData irData) {
        if (checked) {
            activity.sendIrData(irData);
        }
    }

}
