/*
 * Clears the dialog's upload message, then starts its callback task with flag true, its output
 * path and brand; MyTextCallback writes the task's result back into that message view.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class ClearMyClickListener implements View.OnClickListener {
    final UploadDebugDialog owner;

    ClearMyClickListener(UploadDebugDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.uploadMsgText.setText("");
        UploadDebugDialog.startCallbackTask(true, this.owner.outputPath, this.owner.brand, new MyTextCallback(this));
    }

}
