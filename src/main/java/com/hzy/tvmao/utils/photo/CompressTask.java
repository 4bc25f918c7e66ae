/*
 * Runs ImageChooser.compressFile on an AsyncTask worker thread, then hands the resulting file to
 * the chooser's callback on the main thread.
 */
package com.hzy.tvmao.utils.photo;

import android.os.AsyncTask;

import java.io.File;

class CompressTask extends AsyncTask<Void, Void, File> {
    final int requestCode;
    final File file;
    final boolean deleteSource;
    final ImageChooser chooser;

    CompressTask(ImageChooser chooser, File file, int requestCode, boolean deleteSource) {
        this.chooser = chooser;
        this.file = file;
        this.requestCode = requestCode;
        this.deleteSource = deleteSource;
    }

    @Override
    protected File doInBackground(Void... params) {
        return chooser.compressFile(file, requestCode, deleteSource);
    }

    @Override
    protected void onPostExecute(File file) {
        // The callback is read only when the task finishes; if it is null the result is dropped.
        if (null != chooser.callback) {
            chooser.callback.onImageChosen(file);
        }
    }
}
