/*
 * Opens a QQ chat with the configured service number through an mqqwpa URI. If starting the
 * activity throws, most commonly because no app handles that URI, it prints the trace and shows a
 * toast saying QQ is not installed.
 */
package com.hzy.tvmao.utils.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.legacy.api.ApiConfig;

final class QqChatClickListener implements View.OnClickListener {
    QqChatClickListener(TvWallTipManager tipManager) {
        manager = tipManager;
    }

    @Override
    public void onClick(View view) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + ApiConfig.serviceQq;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Required because the intent is started from the application instance, not from an
            // activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TmApp.getInstance().startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast("您当前的手机没有安装QQ");
        }
    }

    //region Members
    final TvWallTipManager manager;
    //endregion
}
