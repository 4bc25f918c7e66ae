/*
 * Runs no background work, since doInBackground returns null, and then passes that null result to
 * the optional ResultCallback on the main thread.
 */
package com.hzy.tvmao.view.activity.match;

import android.os.AsyncTask;

class CallbackAsyncTask extends AsyncTask<Void, Void, String> {
    final UploadDebugDialog.ResultCallback callback;

    CallbackAsyncTask(UploadDebugDialog.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The callback may be null, in which case the task finishes without notifying anyone.
        if (callback != null) {
            callback.onResult(s);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return null;
    }
}
