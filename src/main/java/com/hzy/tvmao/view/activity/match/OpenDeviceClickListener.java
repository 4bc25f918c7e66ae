/*
 * Handles the manual-add option on ChooseMatchActivity by starting ChooseDeviceActivity; the
 * choose screen is not finished and stays on the back stack.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.Intent;
import android.view.View;

import com.seldeno.app.activity.ChooseDeviceActivity;

class OpenDeviceClickListener implements View.OnClickListener {
    final ChooseMatchActivity activity;

    OpenDeviceClickListener(ChooseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ChooseDeviceActivity.class);
        activity.startActivity(intent);
    }
}
