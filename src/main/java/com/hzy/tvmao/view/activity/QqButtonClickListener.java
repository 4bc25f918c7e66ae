package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.legacy.api.ApiConfig;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

/**
 * Opens a QQ chat with the service account (as the other QQ buttons do); without QQ installed a
 * toast says so.
 */
class QqButtonClickListener implements View.OnClickListener {
    final CreateChannelSaveActtivity activity;

    QqButtonClickListener(CreateChannelSaveActtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + ApiConfig.serviceQq;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_about_uninstall));
        }
    }
}
