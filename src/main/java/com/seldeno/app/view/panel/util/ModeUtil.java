/*
 * Maps mode codes to IrViewMode (2 Replace, 3 Repair, anything else Normal) and draws the matching
 * 18dp badge onto a view's canvas. Callers reuse one instance: reset marks every rect edge unset,
 * the caller fixes one edge per axis and the offsets, and draw fills in the rest, shifts and
 * clamps the rect, then draws. Badge drawables load on first use and are cached per instance.
 */
package com.seldeno.app.view.panel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.app.R;
import com.seldeno.app.uikit.data.IrViewMode;
import com.seldeno.app.utils.ViewUtil;

public class ModeUtil {
    public final Rect rect = new Rect();

    private Paint paint = new Paint();

    /**
     * Codes other than 2 and 3 get null; draw then still moves the rect but paints nothing.
     */
    private Drawable getDrawableByMode(Context ctx, int iMode) {
        if (iMode == 2) {
            if (drawableModeReplace == null) {
                drawableModeReplace = ctx.getDrawable(R.drawable.btn_mode_replace);
            }
            return drawableModeReplace;
        }

        if (iMode == 3) {
            if (drawableModeRepair == null) {
                drawableModeRepair = ctx.getDrawable(R.drawable.btn_mode_repair);
            }
            return drawableModeRepair;
        }
        return null;
    }

    private int dw = ViewUtil.dp2px(18);
    private int dh = ViewUtil.dp2px(18);
    private Drawable drawableModeRepair;
    private Drawable drawableModeReplace;

    public static void setMode(ImageView ivMode, int iMode) {
        // Codes 0 and 1 hide the image view; 2 and 3 pick a badge, and any other code shows the
        // view without changing its image.
        ivMode.setVisibility(iMode != 0 && iMode != 1 ? View.VISIBLE : View.GONE);
        if (iMode == 2) {
            ivMode.setImageResource(R.drawable.btn_mode_replace);
        } else if (iMode == 3) {
            ivMode.setImageResource(R.drawable.btn_mode_repair);
        }
    }

    public static IrViewMode tranMode(int iMode) {
        if (iMode == 2)
            return IrViewMode.Replace;
        else if (iMode == 3)
            return IrViewMode.Repair;
        return IrViewMode.Normal;
    }

    public static int tranMode(IrViewMode mode) {
        if (mode == null) {
            return 0;
        }
        switch (mode) {
            default:
                return 0;

            case Repair:
                return 3;

            case Replace:
                return 2;
        }
    }

    public void draw(View v, Canvas cas, IrViewMode mode) {
        int iMode = ModeUtil.tranMode(mode);
        this.draw(v, cas, iMode);
    }

    public void drawRightTop(View v, Canvas cas, IrViewMode mode) {
        int iMode = ModeUtil.tranMode(mode);
        this.drawRightTop(v, cas, iMode);
    }

    public void drawRightTop(View v, Canvas cas, int iMode) {
        int w = v.getWidth();
        int h = v.getHeight();

        reset();

        rect.right = w;
        rect.top = 0;

        draw(v, cas, iMode);
    }

    public void reset() {
        // -1 marks an edge as unset for draw; the offsets go back to zero so settings from the
        // previous badge do not carry over.
        rect.left = -1;
        rect.right = -1;
        rect.top = -1;
        rect.bottom = -1;

        vOffsetPx = 0;
        hOffsetPx = 0;
    }

    /**
     * V2 不能用 bottom, 只能用 top
     */
    public void draw(View v, Canvas cas, int iMode) {
        if (iMode == 0) return;
        Drawable modeD = getDrawableByMode(v.getContext(), iMode);

        // An unset edge is derived from its opposite, so each axis needs one edge set; with right
        // 300 and dw 36, left becomes 264.
        if (rect.left < 0) rect.left = rect.right - dw;
        if (rect.right < 0) rect.right = rect.left + dw;
        if (rect.top < 0) rect.top = rect.bottom - dh;
        if (rect.bottom < 0) rect.bottom = rect.top + dh;

        rect.left += hOffsetPx;
        rect.right += hOffsetPx;
        rect.top += vOffsetPx;
        rect.bottom += vOffsetPx;

        // Clamping: a negative top moves the rect down to 0, and a right edge past the view moves
        // it left by the overflow, e.g. right 310 in a 300 px view shifts both sides by 10.
        int vOffset = Math.max(0, rect.top) - rect.top;
        int vWidth = rect.right - Math.min(rect.right, v.getWidth());

        if (vWidth > 0) {
            rect.left -= vWidth;
            rect.right -= vWidth;
        }

        if (vOffset > 0) {
            rect.top += vOffset;
            rect.bottom += vOffset;
        }

        if (modeD != null) {
            modeD.setBounds(rect);
            modeD.draw(cas);
        }
    }

    private int hOffsetPx;
    private int vOffsetPx;

    public void sethOffsetDp(int hOffsetDp) {
        this.hOffsetPx = ViewUtil.dp2px(hOffsetDp);
    }

    public void setvOffsetDp(int vOffsetDp) {
        this.vOffsetPx = ViewUtil.dp2px(vOffsetDp);
    }

    public boolean noNeedDrawMode(int iMode, int needOpItemNum) {
        // Only the Replace code with a nonzero item count skips drawing.
        return iMode == 2 && needOpItemNum != 0;
    }
}
