/*
 * Starts picking a gallery picture for PreviewActivity, capped at 400 wide by 800 high, and
 * registers PictureChosenCallback to receive the chosen file.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

import com.hzy.tvmao.utils.photo.ImageChooser;

class ChoosePictureClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    ChoosePictureClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The limits live on the activity's shared activityResultHelper, so they are set before
        // startPick is called.
        activity.activityResultHelper.setMaxHeight(800);
        activity.activityResultHelper.setMaxWidth(400);
        activity.activityResultHelper.startPick(activity, ImageChooser.ImageSource.choosePicture);
        activity.activityResultHelper.setCallback(new PictureChosenCallback(this));
    }
}
