package com.hzy.tvmao.view.activity;

import android.view.View;

import com.seldeno.app.R;

class UserThemeListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UserThemeListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The style is set first so whatever showPhotoDialog shows uses it.
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        activity.showPhotoDialog();
    }
}
