/*
 * Dismisses the privacy dialog and stores showPrivacy as false so the prompt is not repeated. It
 * then forwards the click to the dialog's own clickListener when one is set.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.utils.PreferenceStore;

class PrivacyAgreeListener implements View.OnClickListener {
    final PrivacyDialog owner;

    PrivacyAgreeListener(PrivacyDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        // 不再提示
        PreferenceStore.getInstance().putBoolean(PreferenceKeys.showPrivacy, false);

        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
