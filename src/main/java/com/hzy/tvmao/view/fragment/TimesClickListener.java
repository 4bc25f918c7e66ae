/*
 * Opens a ChooseCountDialog titled with the shot-count prompt after logging the frequency-panel
 * event. The chosen count is handed to a TimesPickedListener.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.dialog.ChooseCountDialog;
import com.seldeno.app.R;

/**
 * 拍摄按钮点击监听器（拍摄张数）
 */
class TimesClickListener implements View.OnClickListener {
    final SlrCameraFragment owner;

    TimesClickListener(SlrCameraFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.slrPanelFre);
        ChooseCountDialog ccd = new ChooseCountDialog(v.getContext());
        ccd.setDialogTitle(TmApp.getInstance().getResources().getString(R.string.text_plz_set_times));
        // The count listener keeps a reference to this click listener, and through its owner field
        // it writes the chosen count back to the fragment.
        ccd.setCountListener(new TimesPickedListener(this));
        ccd.show();
    }
}
