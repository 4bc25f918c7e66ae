/*
 * No-button handler on the replace-key test screen: while a later candidate exists it clicks
 * nextImage, running OnNextClick; on the last candidate it opens NotFoundCodeHelpActivity and
 * finishes this screen.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.content.Intent;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.activity.NotFoundCodeHelpActivity;

class OnNoResponseClick implements View.OnClickListener {
    final TestReplaceBrokenKeyActivity activity;

    OnNoResponseClick(TestReplaceBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {

        AnalyticsUtils.logEvent(EventKeys.keyRepairTestNo);
        if (activity.curIndex < activity.keyCount() - 1) {
            activity.nextImage.performClick();
        } else {
            Intent intent = new Intent(activity, NotFoundCodeHelpActivity.class);
            activity.startActivity(intent);
            // finish() removes the test screen, so going back does not return to it.
            activity.finish();
        }
    }
}
