/*
 * Keeps the dialog's OK button enabled only while the input field holds non-blank text, checking
 * the text again on every edit.
 */
package com.hzy.tvmao.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

class ButtonEnableWatcher implements TextWatcher {

    private CharSequence temp;// 监听前的文本
    private int editStart;// 光标开始位置
    private int editEnd;// 光标结束位置

    final DialogHelper dialog;
    final Button okButton;
    final EditText inputText;

    ButtonEnableWatcher(DialogHelper dialog, Button okButton, EditText inputText) {
        this.dialog = dialog;
        this.okButton = okButton;
        this.inputText = inputText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        editStart = inputText.getSelectionStart();
        editEnd = inputText.getSelectionEnd();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.logDebug("变化");
        // Trimming makes whitespace-only input such as "   " count as empty and disable the
        // button; any other character enables it.
        if (s.toString().trim().length() > 0) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }

    }

}
