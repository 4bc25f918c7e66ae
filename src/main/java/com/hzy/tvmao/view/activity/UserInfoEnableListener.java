/*
 * Click handler that makes the nickname field on the user info screen editable.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class UserInfoEnableListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UserInfoEnableListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nameEdit.setEnabled(true);
    }
}
