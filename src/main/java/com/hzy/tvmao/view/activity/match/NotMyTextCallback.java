/*
 * Task callback for the "not my" clear listener: writes the result string into the owning dialog's
 * upload message view.
 */
package com.hzy.tvmao.view.activity.match;

class NotMyTextCallback implements UploadDebugDialog.ResultCallback {
    final ClearNotMyClickListener owner;

    NotMyTextCallback(ClearNotMyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String info) {
        this.owner.owner.uploadMsgText.setText(info);
    }
}
