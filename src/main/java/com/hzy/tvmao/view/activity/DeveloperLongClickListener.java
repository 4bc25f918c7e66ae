/*
 * Long press on the developer screen opens ChooseDominActivity through the shared activity stack
 * and returns true to consume the event.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.navigation.ActivityStack;

class DeveloperLongClickListener implements View.OnLongClickListener {
    final KKDeveloperActivity activity;

    DeveloperLongClickListener(KKDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        ActivityStack.getInstance().startActivity(activity, ChooseDominActivity.class);
        return true;
    }
}
