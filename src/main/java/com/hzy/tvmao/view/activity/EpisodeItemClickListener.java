/*
 * Clicking an episode cell jumps the episode pager to that cell's index and closes the episode
 * drawer.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class EpisodeItemClickListener implements View.OnClickListener {
    final DramaEpiContainerActivity.EpisodeGridAdapter holder;
    final int index;

    EpisodeItemClickListener(DramaEpiContainerActivity.EpisodeGridAdapter adapter, int index) {
        this.holder = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The grid index is used directly as the pager page.
        holder.activity.episodePager.setCurrentItem(index);
        holder.activity.episodeDrawer.animateClose();
    }
}
