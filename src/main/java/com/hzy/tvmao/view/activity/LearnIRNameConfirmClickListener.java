/*
 * Confirms the name typed for a learned key. A non-blank name is trimmed, the soft keyboard is
 * hidden, the dialog is dismissed and the key is saved under that name. A blank name only shows a
 * toast asking for a name and leaves the dialog open.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class LearnIRNameConfirmClickListener implements View.OnClickListener {

    /**
     * 外部类对象
     */
    final LearnIRActivity activity;

    final EditText editText;

    final Dialog dialog;

    LearnIRNameConfirmClickListener(LearnIRActivity learnIRActivity, EditText editText, Dialog dialog) {
        this.activity = learnIRActivity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Surrounding spaces are trimmed, so a name of only spaces fails this check.
        String trim = this.editText.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            // The keyboard is hidden before the dialog is dismissed and the key saved, using the
            // activity window's decor view.
            AppUtils.hideSoftKeyboard(this.activity, this.activity.getWindow().getDecorView());
            this.dialog.dismiss();
            this.activity.saveLearnedKey(trim);
            return;
        }
        DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_learnir_deivename));
    }
}
