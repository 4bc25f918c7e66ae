package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.navigation.ActivityStack;

class KKDeveloperIrLoadClickListener implements View.OnClickListener {
        final KKDeveloperActivity activity;

        KKDeveloperIrLoadClickListener(KKDeveloperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens ChooseIREngineActivity (the IR engine list) via ActivityStack, with this developer screen as the
            // context.
            ActivityStack.getInstance().startActivity(activity, ChooseIREngineActivity.class);
        }
    }
