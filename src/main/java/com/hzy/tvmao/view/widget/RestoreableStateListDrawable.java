/*
 * Wraps a drawable and, when it is a StateListDrawable, keeps a mutated copy of its
 * pressed-and-enabled frame, which is the only thing draw paints. The wrapped drawable is used
 * only for size queries and is handed back through getStoreDrawable so the original can be put
 * back later. For any other drawable type the pressed frame stays null and nothing is drawn.
 */
package com.hzy.tvmao.view.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Save the original drawable
 * 
 */

public class RestoreableStateListDrawable extends Drawable {

    private Drawable drawable;
    private Drawable pressDrawab;

    public RestoreableStateListDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) drawable;
            // The current state is saved before forcing the pressed state and restored afterwards,
            // so the wrapped list keeps showing what it showed before the capture.
            int[] state = stateListDrawable.getState();
            stateListDrawable.setState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled
            });
            // mutate() gives the captured frame its own state, so later changes to it do not carry
            // over to other drawables loaded from the same resource.
            pressDrawab = stateListDrawable.getCurrent().mutate();
            stateListDrawable.setState(state);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (pressDrawab != null) {
            pressDrawab.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // With no wrapped drawable, the base Drawable answer is used, so size queries still work
        // when the constructor got null.
        if (drawable == null) {
            return super.getIntrinsicHeight();
        }
        else {
            return drawable.getIntrinsicHeight();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        if (drawable == null) {
            return super.getIntrinsicWidth();
        }
        else {
            return drawable.getIntrinsicWidth();
        }
    }

    @Override
    public int getMinimumHeight() {
        if (drawable == null) {
            return super.getMinimumHeight();
        }
        else {
            return drawable.getMinimumHeight();
        }
    }

    @Override
    public int getMinimumWidth() {
        if (drawable == null) {
            return super.getMinimumWidth();
        }
        else {
            return drawable.getMinimumWidth();
        }
    }

    public Drawable getStoreDrawable() {
        return drawable;
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

}
