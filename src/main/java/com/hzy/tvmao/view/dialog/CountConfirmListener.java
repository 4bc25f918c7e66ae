/*
 * Handles the count dialog's confirm click. It reads the picker value and passes a nonzero count
 * to the dialog's listener when one is set, then dismisses the dialog. Otherwise it shows a toast.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class CountConfirmListener implements View.OnClickListener {
    final ChooseCountDialog dialog;

    CountConfirmListener(ChooseCountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The picker's int value, 1 to 999 as bounded in onCreate, turned into its decimal string.
        String countValue = dialog.countPicker.getValue() + "";
        if (!countValue.isEmpty()) {
            if (null != dialog.countListener) {
                // Parsed back to an int for the zero check below.
                int count = Integer.parseInt(countValue);
                if (count != 0) {
                    dialog.countListener.onCountChosen(count);
                } else {
                    DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.times_not_zero));
                    return;
                }
            }
            // Reached whether or not a listener is set; a zero count with a listener keeps the
            // dialog open.
            dialog.dismiss();
        } else {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.tiems_not_null));
        }
    }
}
