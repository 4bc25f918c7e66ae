/*
 * Handles the save click on the user info screen: validates the nickname, submits only when the
 * name or sex code changed, and otherwise just closes.
 */
package com.hzy.tvmao.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class NicknameSaveListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    NicknameSaveListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No action until userData is set.
        if (this.activity.userData == null) {
            return;
        }
        // All spaces are removed, e.g. " A B " becomes "AB", so a name of only spaces counts as
        // empty.
        String name = this.activity.nameEdit.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(name)) {
            DialogUtils.postToast(activity, TmApp.getInstance().getResources().getString(R.string.text_updateuser_nicknamee_notnull), Toast.LENGTH_SHORT);
        } else if (this.activity.isUserInfoChanged(name, this.activity.getSexCode())) {
            activity.submitUserInfo();
        } else {
            activity.finish();
        }
    }
}
