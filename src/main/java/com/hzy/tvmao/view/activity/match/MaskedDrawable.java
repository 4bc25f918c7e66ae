/*
 * Drawable that wraps another drawable and draws it with a rectangular hole. Each draw renders the
 * wrapped drawable into an offscreen layer, clears the path's area there with a CLEAR transfer
 * mode and composites the layer back. Alpha, color filter and opacity go straight to the wrapped
 * drawable.
 */
package com.hzy.tvmao.view.activity.match;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaskedDrawable extends Drawable {

    private Paint paint;
    private Drawable drawable;
    private Path path;

    public MaskedDrawable(Drawable drawable) {
        super();
        path = new Path();
        this.drawable = drawable;
        // The hole is the square from (100,100) to (200,200) in canvas pixels, set once here and
        // not scaled to the bounds.
        path.addRect(100, 100, 200, 200, Path.Direction.CW);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawable.setBounds(this.getBounds());
        if (path == null || path.isEmpty()) {
            drawable.draw(canvas);
        } else {
            // The layer isolates the clear; without it CLEAR would also erase whatever was drawn
            // beneath on the canvas.
            int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            drawable.draw(canvas);
            // Clear the area covered by the path, leaving a transparent hole
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(path, paint);
            // This paint was also given to saveLayer and is applied when the layer is composited
            // at restore, so CLEAR must be removed first or the whole layer area would be cleared.
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }
}
