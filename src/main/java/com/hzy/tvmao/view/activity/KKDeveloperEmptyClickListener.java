/*
 * Click listener for the developer screen whose onClick does nothing, so attaching it leaves the
 * view's click with no effect.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class KKDeveloperEmptyClickListener implements View.OnClickListener {
        final KKDeveloperActivity activity;

        KKDeveloperEmptyClickListener(KKDeveloperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

        }
    }
