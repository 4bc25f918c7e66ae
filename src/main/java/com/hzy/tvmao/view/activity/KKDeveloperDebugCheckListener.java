/*
 * Developer-screen switch handler that shows one of two toasts depending on the new checked state
 * and then passes that state to the activity's setDebugEnabled.
 */
package com.hzy.tvmao.view.activity;

import android.widget.CompoundButton;

import com.hzy.tvmao.utils.ui.DialogUtils;

class KKDeveloperDebugCheckListener implements CompoundButton.OnCheckedChangeListener {
        final KKDeveloperActivity activity;

        KKDeveloperDebugCheckListener(KKDeveloperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                DialogUtils.showToast("正在打开调试");
            } else {
                DialogUtils.showToast("正在关闭调试");
            }
            // The toast is shown before the setting is applied.
            activity.setDebugEnabled(isChecked);
        }
    }
