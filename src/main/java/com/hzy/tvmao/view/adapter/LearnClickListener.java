/*
 * Starts learning the row's key when no session is running, and otherwise shows a busy toast.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.RemoteKeyItem;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.seldeno.app.R;

class LearnClickListener implements View.OnClickListener {
    final KeyAdapter adapter;
    final RemoteKeyItem key;
    final int position;
    final TextView nameView;

    LearnClickListener(KeyAdapter adapter, RemoteKeyItem key, int position, TextView nameView) {
        this.adapter = adapter;
        this.key = key;
        this.position = position;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.isLearning()) {
            adapter.startLearning(key, position);
            // isLearning is checked again because startLearning returns early when there is no
            // learning engine. Only a session that really started updates the LearnDeviceActivity
            // tip, which fills the row's current name text into the prompt format.
            if (adapter.isLearning() && v.getContext() instanceof LearnDeviceActivity) {
                LearnDeviceActivity activity = (LearnDeviceActivity) v.getContext();
                String name = nameView.getText().toString();
                activity.setTipText(String.format(adapter.getResources().getString(R.string.please_point_at_learn_device), name));
            }
        } else {
            DialogUtils.showToast("另一个学习过程正在进行");
        }
    }
}
