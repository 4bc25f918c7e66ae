/*
 * On gaining focus, moves the caret of the dialog's brand field to the end of its text; losing
 * focus does nothing.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

class ModelNameFocusListener implements View.OnFocusChangeListener {
    final LearnRemoteSaveDialog owner;

    ModelNameFocusListener(LearnRemoteSaveDialog learnRemoteSaveDialog) {
        owner = learnRemoteSaveDialog;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            owner.brandEdit.setSelection(owner.brandEdit.getText().length());
        }
    }
}
