/*
 * Draws a key icon as a centred square whose side is the smaller of the stored width and height,
 * then draws the wrapped drawable over it.
 */
package com.hzy.tvmao.view.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.R;

public class BadKeyReplaceHintDrawable extends Drawable {

    Drawable drawable;

    int w, h;

    public BadKeyReplaceHintDrawable(View view) {
        // The view's width, height and background are captured at this moment, so later size
        // changes of the view are not seen.
        this(view.getBackground(), view.getWidth(), view.getHeight());
    }

    public BadKeyReplaceHintDrawable(Drawable drawable, int w, int h) {
        this.drawable = drawable;
        this.w = w;
        this.h = h;
    }

    @Override
    public void draw(Canvas canvas) {

        Logger.logDebug("w:" + this.w + ",h:" + this.h);
        final int side = Math.min(this.w, this.h);
        final int halfSide = side / 2;

        // For example, w=300 and h=100 give side=100, left=100 and top=0.
        final int left = this.w / 2 - halfSide;
        final int top = this.h / 2 - halfSide;

        Drawable key = TmApp.getInstance().getResources().getDrawable(R.drawable.remote_badkey_key_png);
        key.setBounds(left, top, side + left, side + top);
        key.draw(canvas);

        // The wrapped drawable is drawn with whatever bounds it already has; only the key icon
        // gets bounds set here.
        if(this.drawable != null) {
            this.drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
