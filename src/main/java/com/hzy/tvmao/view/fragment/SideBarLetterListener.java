/*
 * Scrolls the brand list to the section for the letter touched on the side bar, using the first
 * character of the string it receives.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.utils.ui.SideBar;

class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
    final BrandSearchFragment fragment;

    SideBarLetterListener(BrandSearchFragment brandsearchfragment) {
        fragment = brandsearchfragment;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Ignored while there is no adapter or the adapter is empty.
        if (fragment.brandAdapter != null && fragment.brandAdapter.getCount() > 0) {
            int i = fragment.brandAdapter.findPositionOfSection(s.charAt(0));
            // When the adapter has no section for the letter, findBrandPosition is called with
            // that -1 and the letter.
            if (i == -1) {
                fragment.findBrandPosition(i, s.charAt(0));
            } else {
                fragment.brandList.setSelection(i);
                return;
            }
        }
    }
}
