/*
 * Task callback for the "my" clear listener: writes the result string into the owning dialog's
 * upload message view.
 */
package com.hzy.tvmao.view.activity.match;

class MyTextCallback implements UploadDebugDialog.ResultCallback {
    final ClearMyClickListener owner;

    MyTextCallback(ClearMyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        this.owner.owner.uploadMsgText.setText(result);
    }
}
