/*
 * Opens SetVibratorLevelActivity from the remote device editor through ActivityStack, first moving
 * focus to the editor line view inside that activity.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.seldeno.app.R;

class VibratorSettingClickListener implements View.OnClickListener {
    final RemoteDeviceEditorActivity activity;

    VibratorSettingClickListener(RemoteDeviceEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.findViewById(R.id.remoter_editor_line).requestFocus();
        ActivityStack.getInstance().startActivity(this.activity, SetVibratorLevelActivity.class);
    }
}
