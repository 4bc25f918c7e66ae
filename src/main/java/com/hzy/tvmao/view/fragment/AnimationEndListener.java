/*
 * Clears the hint key shared through RemoterBaseFragment's static field when a
 * ReplaceBadKeyHintFrameLayout animation finishes.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.ReplaceBadKeyHintFrameLayout;

class AnimationEndListener implements ReplaceBadKeyHintFrameLayout.AnimationListener {
    final RemoterBaseFragment owner;

    AnimationEndListener(RemoterBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(int id) {
        // The animation id is not checked, so any finished animation clears the key.
        RemoterBaseFragment.hintKey = null;
    }
}
