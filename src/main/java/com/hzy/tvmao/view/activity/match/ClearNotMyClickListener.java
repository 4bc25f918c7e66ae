/*
 * Works like the "my" clear listener but passes false and NotMyTextCallback, which writes the
 * task's result into the same message view.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class ClearNotMyClickListener implements View.OnClickListener {
    final UploadDebugDialog owner;

    ClearNotMyClickListener(UploadDebugDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.uploadMsgText.setText("");
        UploadDebugDialog.startCallbackTask(false, this.owner.outputPath, this.owner.brand, new NotMyTextCallback(this));
    }
}
