/*
 * On long press, shows the version with build info and opens the developer screen, asking for all
 * options when the tap run is recent and long enough.
 */
package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.view.View;

import com.hzy.tvmao.DebugConfig;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.AppUtils;
import com.seldeno.app.R;

class AboutLongClickListener implements View.OnLongClickListener {
    final AboutActivity activity;

    AboutLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.versionText.setText(String.format(TmApp.getInstance().getResources().getString(R.string.content_text_v), DebugConfig.versionName + AppUtils.getBuildInfo()));
        Intent intent = new Intent(activity, KKDeveloperActivity.class);
        // True only if the last tap was under 2 s ago and the run reached at least 5 taps.
        intent.putExtra("show_all_option", System.currentTimeMillis() - activity.timestamp < 2000 && activity.counter >= 5);
        activity.startActivity(intent);
        return true;
    }
}
