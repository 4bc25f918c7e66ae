/*
 * A tap on the user-id view copies its current text to the clipboard as plain text labeled
 * "OcrText" and shows a confirmation toast. The text is read at click time, so this copies
 * whatever is shown then, including the layout's default text when no user was found.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;

class ResultCopyClickListener implements View.OnClickListener {
    final ChooseMatchActivity activity;

    ResultCopyClickListener(ChooseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("OcrText", activity.idView.getText());
        cmb.setPrimaryClip(clip);
        DialogUtils.showToast("ID已复制到剪贴板");
    }
}
