/*
 * Slides a view left by one parent width, and through SlideInAnimationListener brings it back in
 * from the right.
 */
package com.hzy.tvmao.utils.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideAnimations {

    @SuppressLint("ResourceAsColor")
    public static void playSlideAnimation(View target) {
        AnimationSet opAnimationSet = new AnimationSet(true);
        // Over 500 ms, after a 50 ms offset, moves from its place to minus one parent width; the
        // listener swaps in the slide-in when this animation reports its start.
        TranslateAnimation slideOpTa = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT,
                -1f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f);
        slideOpTa.setDuration(500);
        slideOpTa.setStartOffset(50);
        slideOpTa.setAnimationListener(new SlideInAnimationListener(target));
        opAnimationSet.addAnimation(slideOpTa);
        target.startAnimation(opAnimationSet);
    }
}
