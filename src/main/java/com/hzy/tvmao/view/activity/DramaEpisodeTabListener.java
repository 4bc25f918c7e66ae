/*
 * When an episode tab is checked, highlights it and moves the episode pager to the page index
 * stored in the button's tag.
 */
package com.hzy.tvmao.view.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class DramaEpisodeTabListener implements RadioGroup.OnCheckedChangeListener {
    final DramaEpiContainerActivity activity;

    DramaEpisodeTabListener(DramaEpiContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        final RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
        if (rb != null) {
            activity.highlightEpisode(checkedId);
            // Each tab's tag must be an Integer page index; a null tag fails on unboxing.
            int position = (Integer) rb.getTag();
            activity.episodePager.setCurrentItem(position);
        }
    }
}
