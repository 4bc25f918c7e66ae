/*
 * When an image is chosen, stores its absolute path on the dialog as picPath and swaps the upload
 * prompt layout for the uploaded-picture layout.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

import com.hzy.tvmao.utils.photo.ImageChooser;

import java.io.File;

class FileSelectedCallback implements ImageChooser.ResultCallback {
    final LearnRemoteSaveDialog owner;

    FileSelectedCallback(LearnRemoteSaveDialog learnRemoteSaveDialog) {
        owner = learnRemoteSaveDialog;
    }

    @Override
    public void onImageChosen(File file) {
        owner.picPath = file.getAbsolutePath();
        owner.uploadPicLayout.setVisibility(View.GONE);
        owner.uploadedPicLayout.setVisibility(View.VISIBLE);
    }
}
