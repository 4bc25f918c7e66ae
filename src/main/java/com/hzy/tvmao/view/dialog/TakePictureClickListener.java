/*
 * Starts the dialog's image chooser with the camera as the source, passing the dialog's activity
 * as host.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

import com.hzy.tvmao.utils.photo.ImageChooser;

/**
 点击拍一张按钮
 */
class TakePictureClickListener implements View.OnClickListener {
    final LearnRemoteSaveDialog owner;

    TakePictureClickListener(LearnRemoteSaveDialog learnRemoteSaveDialog) {
        owner = learnRemoteSaveDialog;
    }

    @Override
    public void onClick(View view) {
        owner.remoteManager.startPick(owner.getActivity(), ImageChooser.ImageSource.takePicture);
    }
}
