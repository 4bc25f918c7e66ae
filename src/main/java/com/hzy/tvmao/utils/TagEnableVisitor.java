/*
 * Visits views during a ViewTreeWalker pass so that only the controls matching one tag stay
 * enabled. A navigation pad enables just the direction or OK button named by the tag. A two-key
 * view gets an active or disabled background depending on whether it contains the tag. Any view
 * with a String tag is enabled only on an exact match, and the shutter view only for "p_key".
 */
package com.hzy.tvmao.utils;

import android.view.View;

import com.hzy.tvmao.utils.ViewTreeWalker.ViewKind;
import com.hzy.tvmao.utils.ViewTreeWalker.ViewVisitor;
import com.hzy.tvmao.utils.ViewTreeWalker.VisitResult;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;

class TagEnableVisitor implements ViewVisitor {
    /**
     * Must not be null, since equals is called on it.
     */
    private final String targetTag;

    TagEnableVisitor(String tag) {
        targetTag = tag;
    }

    @Override
    public VisitResult visit(View v, ViewKind kind, int depth) {
        if (v instanceof NavView) {
            NavView nav = (NavView) v;
            if ("navigate_left".equals(targetTag)) {
                nav.setLeftEnable(true);
                nav.setRightEnable(false);
                nav.setUpEnable(false);
                nav.setDownEnable(false);
                nav.setOkEnable(false);
            } else if ("navigate_right".equals(targetTag)) {
                nav.setLeftEnable(false);
                nav.setRightEnable(true);
                nav.setUpEnable(false);
                nav.setDownEnable(false);
                nav.setOkEnable(false);
            } else if ("navigate_up".equals(targetTag)) {
                nav.setLeftEnable(false);
                nav.setRightEnable(false);
                nav.setUpEnable(true);
                nav.setDownEnable(false);
                nav.setOkEnable(false);

            } else if ("navigate_down".equals(targetTag)) {
                nav.setLeftEnable(false);
                nav.setRightEnable(false);
                nav.setUpEnable(false);
                nav.setDownEnable(true);
                nav.setOkEnable(false);
            } else if ("ok".equals(targetTag)) {
                nav.setLeftEnable(false);
                nav.setRightEnable(false);
                nav.setUpEnable(false);
                nav.setDownEnable(false);
                nav.setOkEnable(true);
            } else {
                // Any other tag, including tags for keys outside the pad, disables the whole pad.
                nav.setAllEnable(false);
            }
            // Returning here skips the String-tag check below, so the pad's own tag never changes
            // its enabled state, and the walker does not descend into the pad.
            return VisitResult.IGNORE_CHILDREN;
        } else if (v instanceof TwoKeyView) {
            TwoKeyView twoKey = (TwoKeyView) v;
            // findViewWithTag matches the view itself as well as its descendants, so the
            // background shows as active if any part carries the tag.
            if (twoKey.findViewWithTag(targetTag) != null) {
                v.setBackgroundResource(R.drawable.remoter_ch_vol_bkg);
            } else {
                v.setBackgroundResource(R.drawable.remoter_ch_vol_bkg_disable);
            }
        }

        // Views without a String tag keep their current enabled state. A two-key view also reaches
        // this check, so its own tag enables or disables it too.
        if (v.getTag() instanceof String) {
            String tag = ((String) v.getTag());
            if (!targetTag.equals(tag)) {
                v.setEnabled(false);
            } else {
                v.setEnabled(true);
            }
        }
        // This runs after the tag check, so it overrides that result for the shutter view.
        if (v.getId() == R.id.rl_shutter) {
            boolean enable = false;
            if ("p_key".equals(targetTag)) {
                enable = true;
            }
            v.setEnabled(enable);
        }
        // Returning null lets the walker continue into this view's children.
        return null;
    }

}
