/*
 * Builds a week of EPG pages for one channel with seven creators, one per day index 0 to 6. Each
 * creator makes an EpgChDayPageFragment for the same channel fields and device.
 */
package com.seldeno.app.adapter.viewpager;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.Fragment;

import com.seldeno.app.adapter.base.KKFragmentPagerAdapter2;
import com.seldeno.app.fragment.tvwall.EpgChDayPageFragment;
import com.seldeno.app.model.share.ShareData;

public class EpgChannelPageAdapter extends KKFragmentPagerAdapter2 {

    public EpgChannelPageAdapter(FragmentActivity hostActivity, final int cid, final String ctryid, final String chnum,
                                 final short isHd, final ShareData device) {
        super(hostActivity);

        for (int i = 0; i < 7; i++) {
            // Copied on each pass so every creator keeps its own day; the changing loop variable
            // cannot be captured.
            final int dayIndex = i;
            addCreator(new FragmentCreator() {
                @Override
                public Fragment createFragment() {
                    return EpgChDayPageFragment.newInstance(dayIndex, cid, ctryid, chnum, isHd, device);
                }
            });
        }
    }

}
