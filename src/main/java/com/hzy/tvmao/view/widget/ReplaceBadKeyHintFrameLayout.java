/*
 * Frame that lays a blinking image over the child tagged with a given fkey. setHintFkey stores the
 * key and posts showHint, which places the image by the child's bounds and starts a timer.
 * dismissHint removes the image on timeout, on a touch or on a null key, and reports the hinted
 * view's id. hintFkey, hintView and dismissRunnable are shared among these steps, so a late posted
 * show for a replaced key is dropped.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Frame of a remote panel that points at one key: setHintFkey(fkey) lays a blinking key image
 * (BadKeyReplaceHintDrawable) over the view tagged fkey. The hint ends after the timeout (none when
 * negative) or, unless switched off, at any touch; the animation listener is then told the hinted
 * view's id.
 */
public class ReplaceBadKeyHintFrameLayout extends FrameLayout {

    public interface AnimationListener {
        void onAnimationEnd(int id);
    }

    private String hintFkey;
    private ImageView hintView;
    private int hintedId;
    /**
     * Milliseconds. A negative value keeps the hint until a touch or setHintFkey(null).
     */
    private long timeout = 3000L;
    private boolean dismissWhenAnyTouch = true;
    private AnimationListener animationListener;
    /**
     * One shared instance, so removeCallbacks can cancel the pending timeout.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissHint();
        }
    };

    public ReplaceBadKeyHintFrameLayout(Context context) {
        super(context);
    }

    public ReplaceBadKeyHintFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAnimationEndListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public void setDismissWhenAnyTouch(boolean dismiss) {
        this.dismissWhenAnyTouch = dismiss;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getHintFkey() {
        return hintFkey;
    }

    /**
     * A null fkey, or one no view is tagged with, removes the hint.
     */
    public void setHintFkey(final String fkey) {
        // Stored first, so the posted showHint can tell whether a later call replaced this key.
        this.hintFkey = fkey;
        if (fkey == null) {
            dismissHint();
            return;
        }
        // The key views have their size only after layout.
        post(new Runnable() {
            @Override
            public void run() {
                showHint(fkey);
            }
        });
    }

    private void showHint(String fkey) {
        // A newer setHintFkey call or a dismissal changed hintFkey meanwhile, so this request is
        // dropped.
        if (!fkey.equals(hintFkey)) {
            return;
        }
        View keyView = findViewWithTag(fkey);
        // A missing or zero-width key cannot be covered. The hint ends instead, and the listener
        // is told only if an earlier image was showing.
        if (keyView == null || keyView.getWidth() == 0) {
            dismissHint();
            return;
        }
        // Only one hint image exists at a time. Replacing it does not notify the listener.
        removeHintView();
        Rect rect = new Rect();
        keyView.getDrawingRect(rect);
        // Moves the key's bounds into this frame's coordinates so the margins below place the
        // image over it. A key at (20, 30) inside a row at (0, 400) gives left 20 and top 430.
        offsetDescendantRectToMyCoords(keyView, rect);
        hintedId = keyView.getId();
        hintView = new ImageView(getContext());
        hintView.setImageDrawable(new BadKeyReplaceHintDrawable(null, rect.width(), rect.height()));
        LayoutParams lp = new LayoutParams(rect.width(), rect.height());
        lp.leftMargin = rect.left;
        lp.topMargin = rect.top;
        addView(hintView, lp);
        // Fades between full and 20% opacity every 500 ms, back and forth, until the animation is
        // cleared.
        AlphaAnimation blink = new AlphaAnimation(1.0f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        hintView.startAnimation(blink);
        // Cancels the timer of an earlier hint, so the new hint gets its full timeout.
        removeCallbacks(dismissRunnable);
        if (timeout >= 0) {
            postDelayed(dismissRunnable, timeout);
        }
    }

    private void removeHintView() {
        if (hintView != null) {
            hintView.clearAnimation();
            removeView(hintView);
            hintView = null;
        }
    }

    private void dismissHint() {
        removeCallbacks(dismissRunnable);
        // The listener hears only when an image was on screen, and gets the id of the last hinted
        // view.
        boolean wasShowing = hintView != null;
        removeHintView();
        hintFkey = null;
        if (wasShowing && animationListener != null) {
            animationListener.onAnimationEnd(hintedId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN only, so a gesture ends the hint once. The touch still reaches
        // the children.
        if (dismissWhenAnyTouch && hintView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            dismissHint();
        }
        return super.dispatchTouchEvent(ev);
    }
}
