/*
 * Image chooser callback that stores the chosen file on the activity. When a file was returned, it
 * starts a FileWaitTask that later passes the file on for the avatar update.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.utils.photo.ImageChooser;

import java.io.File;

class UpdateUserInfoFileCallback implements ImageChooser.ResultCallback {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoFileCallback(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageChosen(final File file) {
        activity.tempFile = file;

        if (activity.tempFile == null)
            return;

        // wait until the file has content before uploading it
        new FileWaitTask(this, file).execute();
    }
}
