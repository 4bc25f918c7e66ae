/*
 * Counterpart of the first check listener for the other box: it forces autoIncreaseCheckBox into
 * the opposite state and refreshes the confirm button.
 */
package com.hzy.tvmao.view.activity;

import android.widget.CompoundButton;

class AddChannelSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
        final AddChannelActivity activity;

        AddChannelSecondCheckListener(AddChannelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Detaching first stops setChecked from re-entering, and the box then gets
            // repeatListener back.
            activity.autoIncreaseCheckBox.setOnCheckedChangeListener(null);
            if (isChecked == activity.autoIncreaseCheckBox.isChecked()) {
                activity.autoIncreaseCheckBox.setChecked(!isChecked);
            }
            activity.autoIncreaseCheckBox.setOnCheckedChangeListener(activity.repeatListener);
            activity.updateConfirmButton();
        }
    }
