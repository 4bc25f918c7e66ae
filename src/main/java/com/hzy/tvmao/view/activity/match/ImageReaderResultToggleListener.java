/*
 * Toggles the static showImageReaderResult flag on every click, then calls refreshDebugInfo so the
 * dialog text matches the stored value.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class ImageReaderResultToggleListener implements View.OnClickListener {
    final CameraDebugDialog dialog;

    ImageReaderResultToggleListener(CameraDebugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CameraDebugDialog.showImageReaderResult.set(!CameraDebugDialog.showImageReaderResult.get());
        dialog.refreshDebugInfo();
    }
}
