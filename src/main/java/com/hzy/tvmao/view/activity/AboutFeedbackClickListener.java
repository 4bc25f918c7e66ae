/*
 * Click handler for the about screen that opens the feedback flow through AppConfig, passing the
 * owning activity and the fixed value 5.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.AppConfig;

class AboutFeedbackClickListener implements View.OnClickListener {
        final AboutActivity activity;

        AboutFeedbackClickListener(AboutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AppConfig.openFeedback(activity, 5);
        }
    }
