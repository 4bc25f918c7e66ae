/*
 * Opens the count dialog for ChooseSLRBrokenKeyActivity. It logs the panel event, builds a
 * ChooseCountDialog on the tapped view's context with a set-times title, and attaches
 * TimesSetListener, which writes the chosen count back to countText.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.dialog.ChooseCountDialog;
import com.seldeno.app.R;

class ShowTimesDialogListener implements View.OnClickListener {

    final ChooseSLRBrokenKeyActivity activity;

    ShowTimesDialogListener(ChooseSLRBrokenKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logEvent(EventKeys.slrPanelFre);

        ChooseCountDialog chooseCountDialog = new ChooseCountDialog(view.getContext());
        chooseCountDialog.setDialogTitle(TmApp.getInstance().getResources().getString(R.string.text_plz_set_times));
        chooseCountDialog.setCountListener(new TimesSetListener(this));
        chooseCountDialog.show();
    }
}
