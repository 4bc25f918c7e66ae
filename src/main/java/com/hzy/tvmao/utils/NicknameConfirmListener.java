/*
 * Confirm handler of the nickname dialog. It closes the owner's current dialog, submits the typed
 * name through the owner and clears the firstShowName flag that showRegisterIfNeeded set.
 */
package com.hzy.tvmao.utils;

import android.view.View;
import android.widget.EditText;

import com.hzy.tvmao.constants.PreferenceKeys;

class NicknameConfirmListener implements View.OnClickListener {

    final EditText input;
    final DialogHelper owner;

    NicknameConfirmListener(final DialogHelper owner, final EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
        String nickname = input.getText().toString();
        owner.submitNickname(nickname);
        PreferenceStore.getInstance().putBoolean(PreferenceKeys.firstShowName, false);
    }
}
