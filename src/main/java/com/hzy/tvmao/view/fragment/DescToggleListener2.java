/*
 * Toggles a movie description between its full text and its first 120 characters followed by
 * "...". The state lives in introText's tag, 0 for collapsed and 1 for expanded, and the arrow
 * icon swaps to match.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.MovieDetailData;

class DescToggleListener2 implements android.view.View.OnClickListener {
    final MovieDetailFragment fragment;
    final MovieDetailData movie;

    DescToggleListener2(MovieDetailFragment moviedetailfragment, MovieDetailData moviedetaildata) {
        fragment = moviedetailfragment;
        movie = moviedetaildata;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.detailUnfoldIntro);
        // The tag must already hold an Integer before the first click, because it is cast and
        // unboxed here.
        if ((Integer) fragment.introText.getTag() == 0) {
            fragment.introText.setText(movie.desc);
            fragment.descButton.setImageResource(R.drawable.detail_desc_up);
            fragment.introText.setTag(Integer.valueOf(1));
        } else {
            // Collapsing needs desc to be at least 120 characters long, since substring throws
            // otherwise.
            fragment.introText.setText((new StringBuilder()).append(movie.desc.substring(0, 120)).append("...")
                    .toString());
            fragment.descButton.setImageResource(R.drawable.detail_desc_down);
            fragment.introText.setTag(Integer.valueOf(0));
        }
    }
}
