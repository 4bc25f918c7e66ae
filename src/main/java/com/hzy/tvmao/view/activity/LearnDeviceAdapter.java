package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.view.adapter.KeyAdapter;

class LearnDeviceAdapter extends KeyAdapter {
        final LearnDeviceActivity activity;

        LearnDeviceAdapter(LearnDeviceActivity activity, int type) {
            super(type);
            this.activity = activity;
        }

        @Override
        protected void onReset() {
            // A reset hands control back to the activity through updateBottomBar.
            activity.updateBottomBar();
        }
    }
