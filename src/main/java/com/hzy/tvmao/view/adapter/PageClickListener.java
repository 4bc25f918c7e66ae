/*
 * Click handler for a match-result page. It logs the click and, when the page's container is a
 * ViewPager, makes that page the current one; other containers are left alone.
 */
package com.hzy.tvmao.view.adapter;

import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class PageClickListener implements View.OnClickListener {
    final MatchResultAdapter adapter;
    /**
     * The page index captured when createView built the page.
     */
    final int position;
    final ViewGroup parent;


    PageClickListener(MatchResultAdapter adapter1, int position, ViewGroup container) {
        adapter = adapter1;
        this.position = position;
        parent = container;
    }

    @Override
    public void onClick(View v) {
        Log.d("MatchRemotePageAdapter", "onClick: " + position + parent.getClass().getName());
        if (parent instanceof ViewPager) {
            ViewPager parentPager = (ViewPager) parent;
            parentPager.setCurrentItem(position);
        }
    }
}
