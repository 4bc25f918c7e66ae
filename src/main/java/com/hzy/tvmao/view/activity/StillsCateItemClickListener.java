package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

import java.util.List;

/**
 * Switches the stills pager to the tapped category; each row's view tag holds its position in
 * items.
 */
class StillsCateItemClickListener implements View.OnClickListener {

    final StillsActivity.CateAdapter adapter;

    final StillsActivity activity;

    final List items;


    StillsCateItemClickListener(StillsActivity.CateAdapter cateAdapter, StillsActivity stillsActivity, List list) {
        this.adapter = cateAdapter;
        this.activity = stillsActivity;
        this.items = list;
    }

    @Override
    public void onClick(View view) {
        int pos = (Integer) view.getTag();
        StillsActivity.CateItem cateItem = (StillsActivity.CateItem) this.items.get(pos);
        // A category without episodes is ignored and the popup stays open.
        if (cateItem.episodes.size() == 0) {
            return;
        } else {
            this.adapter.activity.episodeView.setAdapter(this.adapter.activity.new EpisodeAdapter(cateItem.episodes));
            this.adapter.activity.popupWindow.dismiss();
            // Resets to the first still. The counter shows 1 of episodeCount, e.g. 1/12 for 12
            // episodes, with resource words around each number.
            this.adapter.activity.currentIndex = 0;
            this.adapter.activity.episodeCount = cateItem.episodes.size();
            this.adapter.activity.episodeView.setCurrentItem(this.adapter.activity.currentIndex);
            this.adapter.activity.titleText.setText(cateItem.title);
            this.adapter.activity.countText.setText(TmApp.a().getResources().getString(R.string.text_dramaepi_di) +
                    (this.adapter.activity.currentIndex + 1) + TmApp.a().getResources().getString(R.string.text_stills_zhang) + "/" + TmApp.a().getResources().getString(R.string.text_stills_gong) +
                    this.adapter.activity.episodeCount + TmApp.a().getResources().getString(R.string.text_stills_zhang));
        }
    }
}
