/*
 * Wraps a drawable that may be null and passes bounds, drawing, alpha and color filter on to it.
 * Without an inner drawable every call does nothing and the drawable reports itself transparent.
 */
package com.seldeno.app.module.camera.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background of CustomLayout: draws the layout's own background (which may be null) over the
 * bounds it is given.
 */
public class CustomDrawable extends Drawable {

    /**
     * May be null; every override checks it before passing the call on.
     */
    private final Drawable inner;

    public CustomDrawable(Drawable inner) {
        this.inner = inner;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (inner != null) {
            // Keeps the inner bounds equal to this drawable's, since draw() paints the inner
            // drawable where its own bounds place it.
            inner.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (inner != null) {
            inner.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (inner != null) {
            inner.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (inner != null) {
            inner.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no inner drawable nothing is painted, so TRANSPARENT is reported.
        return inner != null ? inner.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
