/*
 * Checks the channel number typed into the add-channel screen against the numbers already in use,
 * shows or hides the duplicate hint, the duplicate checkbox and the auto-increase option, then
 * asks the activity to refresh its confirm button. Only onTextChanged does work; it reads and
 * writes the activity's fields directly, so those fields must exist before the watcher is
 * attached.
 */
package com.hzy.tvmao.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.seldeno.app.R;

class AddChannelNumberWatcher implements TextWatcher {

    final AddChannelActivity activity;

    AddChannelNumberWatcher(AddChannelActivity addChannelActivity) {
        this.activity = addChannelActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Stays -1 unless the typed number is already taken; the later branch uses -1 to mean "no
        // auto-increase offer".
        int alertIndex = -1;
        // Empty text skips every visibility change, so the hints keep whatever state the last
        // non-empty input left them in; only the confirm button is refreshed.
        if (!TextUtils.isEmpty(s)) {
            int num = Integer.parseInt(s.toString());
            // Example: channelNums [3, 5, 8] and input "5" shows the hint; input "4" hides it and
            // leaves alertIndex at -1.
            if (activity.channelNums.contains(num)) {
                activity.repeatHintText.setText(String.format(activity.getString(R.string.add_channel_already_has), s));
                // first existing number that is not below the typed one
                for (int i = 0; i < activity.channelNums.size(); i++) {
                    Integer cnum = activity.channelNums.get(i);
                    if (cnum >= num) {
                        alertIndex = i;
                        break;
                    }
                }
                activity.repeatHintText.setVisibility(View.VISIBLE);
                activity.repeatCheckBox.setVisibility(View.VISIBLE);
            } else {
                activity.repeatHintText.setVisibility(View.GONE);
                activity.repeatCheckBox.setVisibility(View.GONE);
            }

            // The option's label shows the number at alertIndex, which is 5 in the [3, 5, 8]
            // example.
            if (-1 != alertIndex) {
                activity.autoIncreaseCheckBox.setVisibility(View.VISIBLE);
                activity.autoIncreaseCheckBox.setText(String.format(activity.getString(R.string.add_channel_auto_increase), activity.channelNums.get(alertIndex)));
            } else {
                // Unchecking before hiding means a hidden option can never stay checked from an
                // earlier duplicate.
                activity.autoIncreaseCheckBox.setChecked(false);
                activity.autoIncreaseCheckBox.setVisibility(View.GONE);
            }
        }
        // Runs on every edit, empty or not, so the button state always follows the current text.
        activity.updateConfirmButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
