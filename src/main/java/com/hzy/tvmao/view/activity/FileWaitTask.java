/*
 * Background task started after an image is chosen. It shows the activity's progress dialog, loops
 * on a worker thread until the file's length is non-zero, and then, on the main thread, passes the
 * activity's temp file path to the user controller's avatar update.
 */
package com.hzy.tvmao.view.activity;

import android.os.AsyncTask;

import java.io.File;

class FileWaitTask extends AsyncTask<Void, Void, Void> {
    final UpdateUserInfoFileCallback owner;
    final File file;

    FileWaitTask(UpdateUserInfoFileCallback owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (file.length() == 0L) {
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        owner.activity.progressDialog3.show();
    }

    @Override
    protected void onPostExecute(Void result) {
        owner.activity.userController.updateAvatar(owner.activity.tempFile.getAbsolutePath(),
            owner.activity);
    }
}
