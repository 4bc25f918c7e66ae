/*
 * Runs on the main thread and handles DownloadTask's messages for AppUpgradeActivity. Codes 0 and
 * 1 redraw progress from the activity's shared counters. Code 2 marks the download full, starts
 * the installer and closes the screen.
 */
package com.hzy.tvmao.update;

import android.os.Handler;
import android.os.Message;

class UpgradeHandler extends Handler {

    final AppUpgradeActivity activity;

    UpgradeHandler(final AppUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0: { // init progress
            activity.updateProgress(activity.downloaded, activity.totalSize);
            break;
        }
        case 1: { // update progress
            activity.updateProgress(activity.downloaded, activity.totalSize);
            break;
        }
        case 2: { // download finish
            // Setting downloaded to totalSize makes the final redraw show 100%, whatever count the
            // loop reached.
            activity.downloaded = activity.totalSize;
            activity.updateProgress(activity.downloaded, activity.totalSize);
            activity.installApk(activity.apkPath);
            activity.finish();
            break;
        }
        }

    }
}
