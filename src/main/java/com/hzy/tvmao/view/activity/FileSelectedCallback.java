/*
 * Receives the file chosen through ImageChooser, stores its absolute path in the activity's
 * imagePath, then hides the pick view and shows the preview view in its place.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import java.io.File;

import com.hzy.tvmao.utils.photo.ImageChooser;

class FileSelectedCallback implements ImageChooser.ResultCallback {
    final ChooseLearnDeviceTypeActivity activity;

    FileSelectedCallback(ChooseLearnDeviceTypeActivity act) {
        activity = act;
    }

    @Override
    public void onImageChosen(File file) {
        activity.imagePath = file.getAbsolutePath();
        activity.pickImageView.setVisibility(View.GONE);
        activity.previewView.setVisibility(View.VISIBLE);
    }
}
