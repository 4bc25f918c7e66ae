/*
 * Opens a chat with the support account through a chat URI scheme, using the account number from
 * ApiConfig.
 */
package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.legacy.api.ApiConfig;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class StbFeedBackQqClickListener implements View.OnClickListener {

    final StbFeedBackActivity activity;

    StbFeedBackQqClickListener(StbFeedBackActivity stbFeedBackActivity) {
        this.activity = stbFeedBackActivity;
    }

    @Override
    public void onClick(View v) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + ApiConfig.serviceQq;
        // When no app on the device handles the scheme, startActivity throws; the error is logged
        // and a toast is shown instead of crashing.
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_about_uninstall));
        }
    }
}
