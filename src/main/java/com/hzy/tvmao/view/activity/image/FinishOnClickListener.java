/*
 * Click handler that closes the picture screen and plays the same in/out animation pair the
 * activity uses when it opens and on back press.
 */
package com.hzy.tvmao.view.activity.image;

import android.view.View;

import com.seldeno.app.R;

class FinishOnClickListener implements View.OnClickListener {
    final PictureDetailActivity activity;

    FinishOnClickListener(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.pic_view_activity_in, R.anim.pic_view_activity_out);
    }
}
