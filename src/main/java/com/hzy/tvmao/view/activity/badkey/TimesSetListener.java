/*
 * Stores the chosen count on countText twice: as text for display and as an Integer tag that
 * CountdownHandler reads and decrements, so both are set together.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.view.dialog.ChooseCountDialog;

class TimesSetListener implements ChooseCountDialog.OnCountChosenListener {

    final ShowTimesDialogListener showTimesDialogListener;

    TimesSetListener(ShowTimesDialogListener dialogListener) {
        this.showTimesDialogListener = dialogListener;
    }

    @Override
    public void onCountChosen(int count) {
        showTimesDialogListener.activity.countText.setText(count + "");
        showTimesDialogListener.activity.countText.setTag(count);
    }
}
