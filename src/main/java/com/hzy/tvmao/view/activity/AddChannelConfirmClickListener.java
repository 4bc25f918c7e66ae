package com.hzy.tvmao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;

class AddChannelConfirmClickListener implements View.OnClickListener {
    final AddChannelActivity activity;

    AddChannelConfirmClickListener(AddChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // parseInt throws on empty or non-numeric text, and it runs before any channel state is
        // touched.
        int num = Integer.parseInt(activity.numberEdit.getText().toString());
        Intent intent = new Intent();
        // The typed name is used only for a new channel; a channel chosen earlier keeps its own
        // name.
        if (activity.channel == null) {
            activity.channel = new ChannelInfo();
            activity.channel.name = activity.nameEdit.getText().toString();
        }
        // hd is stored as 1 or 0.
        activity.channel.hd = (short) (activity.hdBox.isChecked() ? 1 : 0);
        activity.channel.num = num;

        intent.putExtra("choosen channel", activity.channel);
        intent.putExtra("auto increase", activity.autoIncreaseBox.isChecked());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
