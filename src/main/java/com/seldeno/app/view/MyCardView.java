/*
 * Frame layout that paints a white rounded card with a soft grey shadow behind its children. Top
 * padding equal to the shadow size keeps the children below the shadow band. dispatchDraw paints
 * the card before the children are drawn, and setShowShadow turns this painting on or off.
 */
package com.seldeno.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.seldeno.app.utils.ViewUtil;

public class MyCardView extends FrameLayout {
    private boolean showShadow  = true;
    /**
     * Serves both as the top padding and as the shadow blur radius.
     */
    int             elevation   = ViewUtil.dp2px(15);
    Paint           shadowPaint = new Paint();
    public MyCardView(Context context) {
        super(context);
        init();
    }
    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969193);
        init();
    }

    private void init() {
        setPadding(0, elevation, 0, 0);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (getVisibility() == VISIBLE && showShadow) {
            shadowPaint.setColor(0xffffffff);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setAntiAlias(true);
            float t = elevation;
            float w = getWidth();
            float h = getHeight();
            shadowPaint.setShadowLayer(elevation, 0, 0, Color.parseColor("#bbbbbb"));
            // The card starts at the padding line, so its shadow spreads into the padded band
            // above it.
            canvas.drawRoundRect(new RectF(0, t, w, h), ViewUtil.dp2px(24), ViewUtil.dp2px(24), shadowPaint);
            shadowPaint.clearShadowLayer();
            // With the shadow cleared, a plain white rectangle over the lower half squares the
            // bottom corners.
            canvas.drawRect(0, h/2, w, h, shadowPaint);
        }
        // Called last so the children are drawn on top of the card.
        super.dispatchDraw(canvas);
    }

    public void setShowShadow(boolean flag) {
        showShadow = flag;
        postInvalidate();
    }
}
