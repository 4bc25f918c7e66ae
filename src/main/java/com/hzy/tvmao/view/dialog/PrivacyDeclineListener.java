/*
 * Dismisses the privacy dialog and then calls ActivityStack.exitApp; the showPrivacy preference is
 * not touched.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

import com.hzy.tvmao.utils.navigation.ActivityStack;

class PrivacyDeclineListener implements View.OnClickListener {
    final PrivacyDialog owner;

    PrivacyDeclineListener(PrivacyDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();

        ActivityStack.getInstance().exitApp();
    }
}
