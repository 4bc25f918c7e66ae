/*
 * Developer-screen click handler that opens ChooseDominActivity through the ActivityStack
 * singleton, using the developer activity as the starting context.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.navigation.ActivityStack;

class KKDeveloperDominClickListener implements View.OnClickListener {
        final KKDeveloperActivity activity;

        KKDeveloperDominClickListener(KKDeveloperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ActivityStack.getInstance().startActivity(activity,
                ChooseDominActivity.class);
        }
    }
