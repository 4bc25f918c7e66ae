/*
 * When the slide-out reports its start, clears the target's running animation and starts a 500 ms
 * move from one parent width to the right back to its own place. End and repeat are only logged.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.hzy.tvmao.utils.Logger;

class SlideInAnimationListener implements Animation.AnimationListener {
    final View target;

    SlideInAnimationListener(View target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.logDebug("已经onAnimationEnd");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Logger.logDebug("已经onAnimationRepeat");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        TranslateAnimation slideTra = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0f);
        slideTra.setDuration(500);
        target.clearAnimation();
        target.startAnimation(slideTra);
        Logger.logDebug("已经onAnimationStart");
    }
}
