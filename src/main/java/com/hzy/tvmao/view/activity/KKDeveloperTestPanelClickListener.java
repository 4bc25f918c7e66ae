/*
 * Developer-screen click handler that flips the stored test-panel flag in AppConfig, after
 * toasting one of two messages chosen by the new state.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.utils.ui.DialogUtils;

class KKDeveloperTestPanelClickListener implements View.OnClickListener {
        final KKDeveloperActivity activity;

        KKDeveloperTestPanelClickListener(KKDeveloperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            boolean show = AppConfig.isTestPanelShown();
            DialogUtils.showToast(!show ? "显示测试面板,重启app" : "隐藏测试面板,重启app");
            AppConfig.setTestPanelShown(!show);
        }
    }
