/*
 * On gaining focus, moves the caret of the dialog's model field to the end of its text; losing
 * focus does nothing.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

class BrandNameFocusListener implements View.OnFocusChangeListener {
    final LearnRemoteSaveDialog owner;

    BrandNameFocusListener(LearnRemoteSaveDialog learnRemoteSaveDialog) {
        owner = learnRemoteSaveDialog;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            owner.modelEdit.setSelection(owner.modelEdit.getText().length());
        }
    }
}
