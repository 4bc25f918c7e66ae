/*
 * On click, copies the customer-service email string resource to the clipboard as unlabelled plain
 * text and shows a success toast. It uses the application instance rather than the clicked view.
 */
package com.hzy.tvmao.utils.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

final class CopyEmailClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager)TmApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label is allowed; only the text matters to paste targets.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, TmApp.getInstance().getResources().getString(R.string.customer_service_emailadd)));
        DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.copy_success));
    }
}
