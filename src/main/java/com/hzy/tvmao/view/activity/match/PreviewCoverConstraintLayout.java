/*
 * Overlay layout that dims its whole area with translucent black, then clears a rounded-rectangle
 * hole over the child with id iv_rect, and finally draws its children on top. setShowShadow and
 * setShowHole switch the dim fill and the hole and schedule a redraw.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;

public class PreviewCoverConstraintLayout extends ConstraintLayout {
    private Paint paint;
    private View targetView;
    private boolean showShadow = true, showHole = true;
    private Drawable rectDrawable;
    private int targetViewId;

    public PreviewCoverConstraintLayout(Context context) {
        super(context);
        initialize();
    }

    public PreviewCoverConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * The target id is fixed here, but the view is looked up later in dispatchDraw, because
     * children are not yet attached during construction.
     */
    private void initialize() {
        paint = new Paint();
        targetViewId = R.id.iv_rect;
        rectDrawable = getResources().getDrawable(R.drawable.preview_rect);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The lookup result is cached, so findViewById runs only until the target is first found.
        if (targetView == null && targetViewId != 0) {
            targetView = findViewById(targetViewId);
        }
        if (targetView != null) {
            int width = getWidth();
            int height = getHeight();
            // saveLayer gives an offscreen layer, so CLEAR erases only the dim fill, not what is
            // already on the canvas beneath; restoreToCount composites the layer back.
            int sc = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            // Alpha 0x99 is about 60% black; with the shadow off, the fill is fully transparent.
            paint.setColor(Color.parseColor(showShadow ? "#99000000" : "#00000000"));
            canvas.drawRect(0, 0, width, height, paint);
            if (showHole) {
                // clear a hole over the target view
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setColor(Color.BLUE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The hole uses the target's bounds in this layout's coordinates with a 6 dp
                    // corner radius. The float-coordinate drawRoundRect needs API 21, so older
                    // versions get square corners.
                    canvas.drawRoundRect(targetView.getLeft(), targetView.getTop(), targetView.getRight(), targetView.getBottom(), UiUtils.dpToPx(6.0F), UiUtils.dpToPx(6.0F), paint);
                } else {
                    canvas.drawRect(targetView.getLeft(), targetView.getTop(), targetView.getRight(), targetView.getBottom(), paint);

                }
                // The xfermode is reset so the next frame's fill paints normally instead of
                // clearing.
                paint.setXfermode(null);
            }
            canvas.restoreToCount(sc);
        }
        // Children are drawn after the overlay so the frame image and buttons stay visible above
        // it.
        super.dispatchDraw(canvas);
    }

    public void setShowShadow(boolean show) {
        showShadow = show;
        // postInvalidate can be called from any thread; the redraw happens on the UI thread.
        postInvalidate();
    }

    public PreviewCoverConstraintLayout setShowHole(boolean show) {
        showHole = show;
        postInvalidate();
        return this;
    }
}
