/*
 * Switches VoteFragment between its hot and new tabs when the radio group changes. Each case shows
 * its own indicator view and sets the other to INVISIBLE, colours the checked radio's text and
 * makes it bold, and resets the other radio to the normal colour and style. It then moves the view
 * pager to page 0 for hot or page 1 for new. Any other checked id, including the id sent when the
 * check is cleared, is ignored.
 */
package com.hzy.tvmao.view.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioGroup;

import com.seldeno.app.R;

class VoteTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final VoteFragment fragment;

    VoteTabCheckedListener(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.vote_rb_hot:
                fragment.hotTabView.setVisibility(View.VISIBLE);
                fragment.newTabView.setVisibility(View.INVISIBLE);
                fragment.hotRadio.setTextColor(fragment.getResources().getColor(
                        R.color.tab_title_color_checked));
                fragment.hotRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fragment.newRadio.setTextColor(fragment.getResources().getColor(
                        R.color.tab_title_color_normal));
                fragment.newRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Page 0 is assumed to hold the hot list and page 1 the new list, so reordering
                // the pager's pages means changing these indexes as well.
                fragment.viewPager.setCurrentItem(0);
                break;
            case R.id.vote_rb_new:
                fragment.newTabView.setVisibility(View.VISIBLE);
                fragment.hotTabView.setVisibility(View.INVISIBLE);
                fragment.newRadio.setTextColor(fragment.getResources().getColor(
                        R.color.tab_title_color_checked));
                fragment.newRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fragment.hotRadio.setTextColor(fragment.getResources().getColor(
                        R.color.tab_title_color_normal));
                fragment.hotRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fragment.viewPager.setCurrentItem(1);

                break;
            default:
                break;
        }
    }
}
