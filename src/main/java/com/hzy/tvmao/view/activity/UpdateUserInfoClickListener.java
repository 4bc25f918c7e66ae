/*
 * Back or close handler for the profile editor. It leaves at once when no user data is loaded,
 * when nothing has changed, or when the edits were already saved; otherwise it shows a leave
 * dialog.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.seldeno.app.R;

class UpdateUserInfoClickListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoClickListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userData == null) {
            activity.finish();
            return;
        }

        // All spaces are removed, so a name typed as "a b" is compared as "ab".
        String returnName = activity.nameEdit.getText().toString().trim().replaceAll(" ", "");
        String returnSex = activity.getSexCode();
        if (!activity.isUserInfoChanged(returnName, returnSex) || activity.saved) {
            activity.finish();
        } else {
            activity.setTheme(R.style.ActionSheetStyleIOS7);
            activity.showLeaveDialog();
        }
    }
}
