/*
 * Enables the finish button of AddLearnKeyDialog while the input holds at least one character and
 * disables it once cleared. It relies on finishButton, which onCreate assigns right after
 * attaching this watcher and before any typing.
 */
package com.hzy.tvmao.view.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LearnKeyTextWatcher implements TextWatcher {
    final AddLearnKeyDialog owner;

    LearnKeyTextWatcher(AddLearnKeyDialog _owner) {
        owner = _owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.finishButton.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
