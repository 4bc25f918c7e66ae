package com.hzy.tvmao.view.activity;

import android.widget.CompoundButton;

class AddChannelSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
        final AddChannelActivity activity;

        AddChannelSecondCheckListener(AddChannelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Same pattern as the first box: detach, keep autoIncreaseBox opposite to isChecked,
            // reattach, then refresh.
            activity.autoIncreaseBox.setOnCheckedChangeListener(null);
            if (isChecked == activity.autoIncreaseBox.isChecked()) {
                activity.autoIncreaseBox.setChecked(!isChecked);
            }
            activity.autoIncreaseBox.setOnCheckedChangeListener(activity.autoIncreaseListener);
            activity.refreshState();
        }
    }
