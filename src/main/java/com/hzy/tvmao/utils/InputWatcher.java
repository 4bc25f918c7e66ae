/*
 * Text watcher for the edit-channel dialog's number field. It enables the watch icon while the
 * field has text and disables it when the field is emptied. Any non-empty change also centers the
 * hint text and replaces it with a string resource; clearing the field doesn't restore the earlier
 * text or gravity.
 */
package com.hzy.tvmao.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

class InputWatcher implements TextWatcher {

    final ImageView submitView;
    final TextView hintText;
    final DialogHelper owner;

    InputWatcher(final DialogHelper owner, final ImageView submitView,
                 final TextView hintText) {
        this.owner = owner;
        this.submitView = submitView;
        this.hintText = hintText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // isEmpty covers both null and zero length. Every change that leaves text sets the same
        // message again.
        if (!TextUtils.isEmpty(s)) {
            submitView.setEnabled(true);
            hintText.setGravity(Gravity.CENTER);
            hintText.setText(
                    TmApp.getInstance().getResources().getString(R.string.text_showdialog_csxt));
        } else{
            submitView.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
