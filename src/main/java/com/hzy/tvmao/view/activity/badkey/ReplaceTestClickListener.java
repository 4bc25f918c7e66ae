/*
 * Handles the start button. It logs an analytics event, starts TestReplaceBrokenKeyActivity with
 * the current activity's values, then finishes that activity so it leaves the back stack.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.content.Intent;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class ReplaceTestClickListener implements View.OnClickListener {
    final ReplaceBrokenKeyActivity activity;

    ReplaceTestClickListener(ReplaceBrokenKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.keyRepairTestStart);
        Intent intent = new Intent(v.getContext(), TestReplaceBrokenKeyActivity.class);
        // These extra names match the ones ReplaceBrokenKeyActivity reads in onBindViews.
        intent.putExtra("key_name", this.activity.keyName);
        intent.putExtra("key_key", this.activity.keyKey);
        intent.putExtra("key_custom_key_position", this.activity.customKeyPosition);
        intent.putExtra("key_rid", this.activity.rid);
        intent.putExtra("key_replace_rid_list", this.activity.replaceRids);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
