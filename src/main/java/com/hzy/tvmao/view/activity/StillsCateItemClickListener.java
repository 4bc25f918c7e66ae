/*
 * Switches the stills viewer to the category tapped in the category popup. The row's tag gives its
 * index into items, and an empty category is ignored. Otherwise the pager gets a new adapter over
 * that category's stills, the popup closes, the position resets to the first still, and the button
 * and page title are updated.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

import java.util.List;

class StillsCateItemClickListener implements View.OnClickListener {

    final StillsActivity.CategoryAdapter adapter;

    final StillsActivity activity;

    final List items;


    StillsCateItemClickListener(StillsActivity.CategoryAdapter cateAdapter, StillsActivity stillsActivity, List list) {
        this.adapter = cateAdapter;
        this.activity = stillsActivity;
        this.items = list;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold the row's Integer index into items.
        int pos = (Integer) view.getTag();
        StillsActivity.StillsCategory cateItem = (StillsActivity.StillsCategory) this.items.get(pos);
        // Returning here leaves the popup open and the pager's current contents unchanged.
        if (cateItem.items.size() == 0) {
            return;
        } else {
            this.activity.pager.setAdapter(this.activity.new StillsPagerAdapter(cateItem.items));
            this.activity.popup.dismiss();
            // position is reset before setCurrentItem and the title are updated, so both show the
            // first still.
            this.activity.position = 0;
            this.activity.totalCount = cateItem.items.size();
            this.activity.pager.setCurrentItem(this.activity.position);
            this.activity.cateButton.setText(cateItem.title);
            // For example, a category of 12 stills gives a title with 1 as the current still and
            // 12 as the total, wrapped in the string resources around those numbers.
            this.activity.titleView.setText(TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di) +
                    (this.activity.position + 1) + TmApp.getInstance().getResources().getString(R.string.text_stills_zhang) + "/" + TmApp.getInstance().getResources().getString(R.string.text_stills_gong) +
                    this.activity.totalCount + TmApp.getInstance().getResources().getString(R.string.text_stills_zhang));
        }
    }
}
