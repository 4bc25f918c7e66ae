/*
 * Keeps the vote tab radio group in step with the pager: selecting page 0 checks the hot tab and
 * page 1 checks the new tab.
 */
package com.hzy.tvmao.view.fragment;

import androidx.viewpager.widget.ViewPager;

import com.seldeno.app.R;

class VotePageChangeListener implements ViewPager.OnPageChangeListener {

    final VoteFragment owner;

    VotePageChangeListener(VoteFragment voteFragment) {
        this.owner = voteFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any other position leaves the group unchanged, and the scroll callbacks above are
        // ignored.
        switch (position) {
            case 0:
                this.owner.tabGroup.check(R.id.vote_rb_hot);
                break;
            case 1:
                this.owner.tabGroup.check(R.id.vote_rb_new);
                break;
        }
    }
}
