/*
 * Click handler that first shows the activity's progress dialog and then starts an update check,
 * with progress reported to an UpdateProgressCallback built around this listener.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.update.UpdateChecker;

class AboutUpdateClickListener implements View.OnClickListener {
        final AboutActivity activity;

        AboutUpdateClickListener(AboutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.progressDialog4.show();
            UpdateChecker.getInstance().checkUpgradeWithCallback(activity,
                new UpdateProgressCallback(this));
        }
    }
