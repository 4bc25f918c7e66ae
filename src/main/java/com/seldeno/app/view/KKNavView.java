/*
 * Draws a round directional pad, split into four quadrant sectors around a centre button, and
 * turns touches into per-button down and click callbacks. onDraw lays everything out on a square
 * of the smaller view side. It paints the background disc, any pressed sectors, the inner disc,
 * one dot per direction, the centre highlight, and the OK icon and text. It also records the dot
 * rectangles that getBtnCenterOffset reads later. onTouchEvent maps a point to a button index with
 * getClickTar and marks it in pressState, and dispatchAll reports each marked button on press and
 * on release.
 */
package com.seldeno.app.view;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.seldeno.app.R;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.LongPressIrUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.ui.ColorRes;

public class KKNavView extends View implements NavViewInterface {
    /**
     * Diameter of the centre disc as a fraction of the pad side, so a 180 px pad gives a 70 px
     * disc; the 0.3888889 and 0.6111111 factors used while drawing are this value and one minus
     * it.
     */
    public final static float percentSmallCircle = 7f / 18f;

    /**
     * Declaration order fixes each ordinal, which indexes enableStates, pressState and dotColors
     * and matches the sector indices from getClickTar (TOP 0, RIGHT 1, BOTTOM 2, LEFT 3, OK 4), so
     * reordering the constants changes which sector maps to which button.
     */
    public enum Btn {
        TOP(R.string.navigate_up, "navigate_up"),
        RIGHT(R.string.navigate_right, "navigate_right"),
        BOTTOM(R.string.navigate_down, "navigate_down"),
        LEFT(R.string.navigate_left, "navigate_left"),
        OK(R.string.ok, "ok");
        public final String tag;
        public final int keyName;
        Btn(int keyName, String tag) {
            this.tag = tag;
            this.keyName = keyName;
        }

        /**
         * Linear search by tag; an unknown or null tag returns null.
         */
        public static Btn findByFkey(String tag) {
            for (Btn b : values()) {
                if (b.tag.equals(tag)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * onRegionDown is reported when a finger goes down and on long press, onRegionClick when the
     * finger lifts.
     */
    public interface OnRegionClickListener {
        void onRegionClick(KKNavView navView, Btn btn);

        void onRegionDown(KKNavView navView, Btn btn);
    }

    /**
     * On a long press, reports onRegionDown again for every button still marked in pressState.
     */
    private LongPressIrUtil pressIrUtil = new LongPressIrUtil() {
        @Override
        public void onLongPressTriggered() {
            dispatchAll(false);
        }
    };

    /**
     * Kept next to the View's own listener so the default region listener from init can call it
     * after swapping the tag.
     */
    OnClickListener onClickListener;

    protected float bigCircleRadius;
    protected float smallCircelRadius;

    Paint paint;

    ColorRes dotEnableColor = ColorRes.fromRes(R.color.nav_dot_enable);
    ColorRes dotDisableColor = ColorRes.fromRes(R.color.nav_dot_disable);

    /**
     * One colour per Btn ordinal, swapped between the enable and disable colours by
     * setBtnEnableInner.
     */
    ColorRes[] dotColors = {dotEnableColor, dotEnableColor, dotEnableColor, dotEnableColor, dotEnableColor};
    ColorRes circleEnableColor = ColorRes.fromRes(R.color.nav_circle_enable);
    ColorRes circleDisableColor = ColorRes.fromRes(R.color.nav_circle_disable);
    ColorRes bigCircleColor = circleEnableColor;
    ColorRes smallCircleColor = circleEnableColor;
    /**
     * 1 means enabled; getClickTar ignores sectors set to 0.
     */
    int enableStates[] = {1, 1, 1, 1, 1};
    /**
     * Set to 1 for the touched button on ACTION_DOWN and cleared by resetAllPressState on up or
     * cancel.
     */
    int pressState[] = {0, 0, 0, 0, 0};

    ColorRes pressColor = ColorRes.fromRes(R.color.nav_press);

    /**
     * Pixels reserved on every side of the pad, also used as the stroke width.
     */
    int circleStroke = 1;

    private ColorRes navBackColor = ColorRes.fromRes(R.color.nav_back);
    private ColorRes smallBackColor = ColorRes.fromRes(R.color.nav_small_back);
    private int centralX, centralY;

    /**
     * Caps read from layout attributes; 0 means no cap.
     */
    private int maxHeigth, maxWidth;
    private int dotSize = dip2px(5);

    /**
     * Dot rectangles from the last drawDots; they stay empty until the first draw, so
     * getBtnCenterOffset returns zeros before then.
     */
    protected RectF leftRegion = new RectF();
    protected RectF rightRegion = new RectF();
    protected RectF topRegion = new RectF();
    protected RectF bottomRegion = new RectF();

    RectF rectF = new RectF();
    Drawable                            okDrawable;
    int                                 okPaddingLeft,okPaddingRight,okPaddingTop,okPaddingBottom;
    String                              textOk          = "OK";
    private float textOkSize = dip2px(18);

    private NavViewAccessHelper accessHelper;

    /**
     * Holds the view's own tag while the region click handler temporarily replaces it.
     */
    private Object oldTag;

    public KKNavView(Context context) {
        super(context);
        init();
    }

    public KKNavView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of the styleable is read as the maximum width and index 1 as the maximum height;
        // a missing attribute gives 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KKNavView);
        maxHeigth = typedArray.getDimensionPixelSize(1, 0);
        maxWidth = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
        init();
    }

    /**
     * Rounds to nearest, e.g. 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, truncated to 14.
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Greys both circle colours only when all five buttons are disabled.
     */
    private void checkAllDisable() {
        final boolean isAllDisable = isAllDisable();
        smallCircleColor = isAllDisable ? circleDisableColor : circleEnableColor;
        bigCircleColor = isAllDisable ? circleDisableColor : circleEnableColor;
    }

    /**
     * Uses the full real width, not the stroke-reduced square side used by onDraw.
     */
    private float getSmallCircleRadius() {
        return getRealWidth() * percentSmallCircle / 2f;
    }

    /**
     * Returns the centre of the direction's dot, or the pad centre for OK, as measured in the last
     * onDraw; an unknown tag gives null.
     */
    public int[] getBtnCenterOffset(String fkey) {
        Btn btn = Btn.findByFkey(fkey);
        if (btn != null) {
            switch (btn) {
                case LEFT:
                    return new int[]{(int) leftRegion.centerX(), (int) leftRegion.centerY()};
                case RIGHT:
                    return new int[]{(int) rightRegion.centerX(), (int) rightRegion.centerY()};
                case TOP:
                    return new int[]{(int) topRegion.centerX(), (int) topRegion.centerY()};
                case BOTTOM:
                    return new int[]{(int) bottomRegion.centerX(), (int) bottomRegion.centerY()};
                case OK:
                    return new int[]{centralX, centralY};
            }
        }
        return null;
    }

    public boolean isBtnEnable(Btn btn) {
        return enableStates[btn.ordinal()] == 1;
    }

    /**
     * E.g. width 300 with maxWidth 200 and minimum 0 gives 200; the minimum width always wins over
     * the cap.
     */
    private int getRealWidth() {
        int w = getWidth();
        if (maxWidth > 0) {
            w = Math.min(w, maxWidth);
        }
        return Math.max(w, getMinimumWidth());
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        // Default region listener: onClickListener learns which button was clicked by reading the
        // view tag, which holds the button's tag only for the length of the call and is then
        // restored. Replacing it through setOnRegionClickListener removes this route.
        setOnRegionClickListener(new OnRegionClickListener() {
            @Override
            public void onRegionClick(KKNavView navView, Btn btn) {
                oldTag = navView.getTag();
                navView.setTag(btn.tag);
                if (onClickListener != null)
                    onClickListener.onClick(navView);
                navView.setTag(oldTag);
            }

            @Override
            public void onRegionDown(KKNavView navView, Btn btn) {
            }
        });
        // Until setOkDrawable is called, both this icon and the "OK" text are drawn.
        okDrawable = getResources().getDrawable(R.drawable.nav_ok);
        navBackColor = ColorRes.fromRes(R.color.nav_back_v2);
        
        pressIrUtil.init(this);
        accessHelper = new NavViewAccessHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessHelper);
    }

    private int getDotSize() {
        return dotSize;
    }

    /**
     * Only the alpha of this colour matters: drawPressState cuts it away with SRC_OUT, so its hue
     * never reaches the screen.
     */
    private int getCenterRealColor() {
        return Color.parseColor("#000000");
    }

    private int getRealHeight() {
        int h = getHeight();
        if (maxHeigth > 0) {
            h = Math.min(h, maxHeigth);
        }
        return Math.max(h, getMinimumHeight());
    }

    /**
     * Canvas arc angles run clockwise from three o'clock, so -135 covers the top quarter, -45 the
     * right, 45 the bottom and 135 the left, matching the pressState indices; both size arguments
     * equal realLen when called from onDraw.
     */
    private void drawAllPressStae(Canvas canvas, int realHeight, int w) {
        if (pressState[0] == 1)
            drawPressState(canvas, -135, 0, realHeight, w, circleStroke);
        if (pressState[1] == 1)
            drawPressState(canvas, -45, 1, realHeight, w, circleStroke);
        if (pressState[2] == 1)
            drawPressState(canvas, 45, 2, realHeight, w, circleStroke);
        if (pressState[3] == 1)
            drawPressState(canvas, 135, 3, realHeight, w, circleStroke);
    }

    private void drawDots(Canvas canvas, int circleStroke, int realWidth, int realHeight) {
        // Midpoint of the ring between the outer and inner discs: the ring is 11/36 of the side
        // wide, so its middle sits at 11/72 of the side, e.g. 27.5 px for a 180 px pad.
        float drawW = 0.6111111f * realWidth / 4;

        int dotSize = getDotSize();
        // Integer division, so an odd dotSize of 15 gives dotR 7, not 7.5.
        float dotR = dotSize / 2;
        rectF.left    = drawW - dotR + circleStroke;
        rectF.top     = realHeight / 2 - dotR + circleStroke;
        rectF.right   = rectF.left + dotSize;
        rectF.bottom  = rectF.top + dotSize;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dotColors[Btn.LEFT.ordinal()].getColor(this));
        canvas.drawOval(rectF, paint);
        // Copied because rectF is reused for every dot and for the press sectors.
        leftRegion.set(rectF);
        onDrawDots(canvas, Btn.LEFT, leftRegion);

        // Mirrors the left dot across realWidth to place the right dot at the same height.
        rectF.left    = realWidth - rectF.left - dotSize; // 镜像
        rectF.right   = rectF.left + dotSize;
        paint.setColor(dotColors[Btn.RIGHT.ordinal()].getColor(this));
        canvas.drawOval(rectF, paint);
        rightRegion.set(rectF);
        onDrawDots(canvas, Btn.RIGHT, rightRegion);

        // The top dot reuses the ring offset vertically and is centred horizontally.
        rectF.top     = drawW - dotR + circleStroke;
        rectF.bottom  = rectF.top + dotSize;
        rectF.left    = realWidth / 2 - dotR + circleStroke;
        rectF.right   = rectF.left + dotSize;
        paint.setColor(dotColors[Btn.TOP.ordinal()].getColor(this));
        canvas.drawOval(rectF, paint);
        topRegion.set(rectF);
        onDrawDots(canvas, Btn.TOP, topRegion);

        rectF.top     = realHeight - rectF.top - dotSize; // 镜像
        rectF.bottom  = rectF.top + dotSize;
        paint.setColor(dotColors[Btn.BOTTOM.ordinal()].getColor(this));
        canvas.drawOval(rectF, paint);
        bottomRegion.set(rectF);
        onDrawDots(canvas, Btn.BOTTOM, bottomRegion);
    }

    /**
     * Hook called after each dot with its rectangle; empty here.
     */
    public void onDrawDots(Canvas canvas, Btn btn, RectF region) {

    }

    /**
     * Reads the radii stored by the current onDraw. For radius 90 and small radius 35: offX 55,
     * padding 7, drawRect 70, giving bounds 62 to 121 on both axes. A disabled OK button dims the
     * icon to alpha 100.
     */
    private void drawOkIcon(Canvas canvas) {
        int       offX      = (int) (bigCircleRadius - smallCircelRadius);
        int       width     = okDrawable.getIntrinsicWidth();
        int       height    = okDrawable.getIntrinsicHeight();
        final int padding   = (int) (0.22f * smallCircelRadius);
        final int drawRect  = (int) (smallCircelRadius * 2);
        okDrawable.setBounds(offX + padding, offX + padding, offX + drawRect  + 3 - padding, offX + drawRect + 3-padding);
        okDrawable.setAlpha(isBtnEnable(Btn.OK) ? 255 : 100);
        okDrawable.draw(canvas);
    }

    private void drawPressState(Canvas canvas, float startAngle, int tag, int btnWidth, int btnHeight, int circleStroke) {
        // The layer is needed because SRC_OUT composites against what is already in it; without it
        // the cut would also erase the background disc drawn earlier.
        int saveLayerId = canvas.saveLayer(0,0,getRealWidth(), getRealHeight(), null, Canvas.ALL_SAVE_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(circleStroke);
        paint.setColor(getCenterRealColor());
        float drawwd = 0.6111111f;
        float sidewd = 0.3888889f;
        // Inner wedge matching the centre disc: it starts at 11/36 of the side and spans 7/18, so
        // it is centred on the pad.
        rectF.left    = circleStroke + btnWidth * drawwd / 2;
        rectF.top     = circleStroke + btnHeight * drawwd / 2;
        rectF.right   = rectF.left + btnWidth * sidewd;
        rectF.bottom  = rectF.top + btnHeight * sidewd;
        canvas.drawArc(rectF, startAngle, 90.0f, true, paint);

        // SRC_OUT keeps the outer wedge only where the inner wedge left the layer empty, so only
        // the ring part of the sector shows in pressColor.
        PorterDuffXfermode pdfx = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        paint.setXfermode(pdfx);
        paint.setColor(pressColor.getColor(this));
        rectF.left    = circleStroke;
        rectF.right   = rectF.left + btnWidth;
        rectF.top     = circleStroke;
        rectF.bottom  = circleStroke + btnHeight;
        canvas.drawArc(rectF, startAngle, 90.0f, true, paint);
        paint.setXfermode(null);

        canvas.restoreToCount(saveLayerId);
    }

    /**
     *
     * @param down  true 代表点击，false 代表按下
     */
    public void dispatchClick(int pressFlag, Btn btn, boolean down) {
        // Only a button whose flag is 1 is reported, and nothing is reported without a region
        // listener; down true gives onRegionClick and false gives onRegionDown.
        if (onRegionClickListener != null) {
            if (pressFlag == 1) {
                if (down) {
                    onRegionClickListener.onRegionClick(KKNavView.this, btn);
                } else {
                    onRegionClickListener.onRegionDown(KKNavView.this, btn);
                }
            }
        }
    }

    /**
     * Checks all five flags in Btn ordinal order, so any marked button is reported.
     */
    private void dispatchAll(boolean down) {
        dispatchClick(pressState[0], Btn.TOP, down);
        dispatchClick(pressState[1], Btn.RIGHT, down);
        dispatchClick(pressState[2], Btn.BOTTOM, down);
        dispatchClick(pressState[3], Btn.LEFT, down);
        dispatchClick(pressState[4], Btn.OK, down);
    }

    OnRegionClickListener onRegionClickListener;

    /**
     * The listener is stored as well as passed to super, so region clicks can reach it through the
     * default region listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        onClickListener = l;
    }

    /**
     * Replaces the default listener set up in init.
     */
    public void setOnRegionClickListener(OnRegionClickListener onRegionClickListener) {
        this.onRegionClickListener = onRegionClickListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Created on first draw and shared by all drawing helpers; each helper sets its own style,
        // colour and xfermode before use.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        // 首先对图型比例处理
        // A stroke is reserved on each side, and the pad is drawn as a square of the smaller side.
        // A 200x160 view with stroke 1 gives realLen 158, radius 79 and centre (80, 80), so a wider
        // view leaves its extra space on the right.
        int realWidth = getRealWidth() - circleStroke * 2;
        int realHeight = getRealHeight() - circleStroke * 2;
        int realLen = Math.min(realWidth, realHeight);
        final int radius = (int) (realLen / 2.0f); // 实际绘制半径
        realWidth = realLen;
        realHeight = realLen;

        centralX = circleStroke + radius;
        centralY = circleStroke + radius;

        // bigCircleRadius is only updated inside this branch, and drawOkIcon reads it.
        if (navBackColor != null) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(navBackColor.getColor(this));
            paint.setStrokeWidth(circleStroke);
            this.bigCircleRadius = radius;
            canvas.drawCircle(centralX, centralY, bigCircleRadius, paint);
        }
        // 按下的扇区
        drawAllPressStae(canvas, realHeight, realWidth);

        // 中心小圆
        if (smallBackColor != null) {
            paint.setColor(smallBackColor.getColor(this));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // E.g. realLen 180 gives 180 × 7/18 / 2 = 35.
            this.smallCircelRadius = realLen * percentSmallCircle / 2f;
            canvas.drawCircle(centralX, centralY, smallCircelRadius, paint);
        }

        // 四个方向的点
        drawDots(canvas, circleStroke, realWidth, realHeight);

        //  中心按下效果
        if (pressState[4] == 1) {
            // Drawn after the dots and before the icon, so the highlight covers the inner disc
            // while the icon stays visible.
            paint.setColor(pressColor.getColor(this));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centralX, centralY, realLen * percentSmallCircle / 2f, paint);
        }

        //ok 图标显示
        if(okDrawable != null) {
            drawOkIcon(canvas);
        }
        // ok 字样
        paint.setColor(dotColors[Btn.OK.ordinal()].getColor(this));
        // The text takes the OK button's dot colour, so disabling OK greys it as well.
        paint.setTextSize(textOkSize);
        float textLen = paint.measureText(textOk);
        // The text is centred on radius horizontally, with its baseline 8 dp below the centre.
        canvas.drawText(textOk, radius - textLen / 2f, radius + dip2px(8), paint);

        // ok 内 自定义
        onCenterConfirm(canvas, centralX, centralY, realWidth, realHeight);
    }

    /**
     * Hook for subclasses; width and height are both the square side realLen.
     */
    public void onCenterConfirm(Canvas canvas, int centerX, int centerY, int width, int height) {
    }

    /**
     * 判断点击区域
     * 0,1,2,3,4
     *
     * @param x
     * @param y
     * @return -1 代表无
     */
    public int getClickTar(float x, float y) {
        // Recomputes the same square and centre as onDraw, so hit-testing matches the drawing even
        // before the first draw.
        int realLen = Math.min(getRealWidth(), getRealHeight()) - circleStroke * 2;
        float centralX = circleStroke + (int) (realLen / 2.0f);
        float centralY = centralX;
        float centerRadius = realLen * percentSmallCircle / 2f;
        int ret = -1;

        // 计算点与圆心的距离
        double d = Math.sqrt(Math.pow((centralX - x), 2) + Math.pow((centralY - y), 2));

        // 切成四个区域：上，右，下，左，坐标系旋转 -45 度
        final double offAngle = Math.toRadians(-45);
        // 把要判断的坐标点按转换成标准坐标系的角度，方便判断（标准坐标系转到屏幕坐标系要用 角度取反 ）
        double tmpx = Math.cos(offAngle) * (x - centralX) + Math.sin(offAngle) * (y - centralY);
        double tmpy = Math.cos(offAngle) * (y - centralY) - Math.sin(offAngle) * (x - centralX);
        // Example: side 180 and stroke 1 give centre (91, 91) and centre radius 35. A touch at
        // (141, 91) has d 50 and tmpx = tmpy ≈ 35.4, so it returns 1 (RIGHT). A disabled sector
        // gives -1, and a point with tmpy exactly 0 and tmpx ≥ 0 reaches the else branch and also
        // gives -1.
        if (d <= centerRadius) { // 落在中心区域
            if (enableStates[4] == 1) {
                ret = 4;
            }
        } else if (tmpx >= 0 && tmpy > 0) { // 落在“右侧”；
            if (enableStates[1] == 1) {
                ret = 1;
            }
        } else if (tmpx >= 0 && tmpy < 0) { // 落在“上侧”
            if (enableStates[0] == 1) {
                ret = 0;
            }
        } else if (tmpx < 0 && tmpy >= 0) { // 落在"下侧"
            if (enableStates[2] == 1) {
                ret = 2;
            }
        } else if (tmpx < 0 && tmpy <= 0) { // 落在“左侧”
            if (enableStates[3] == 1) {
                ret = 3;
            }
        } else {
            LogUtil.d("不在任何象限");
        }
        return ret;
    }

    /**
     * pressIrUtil sees every event first. ACTION_DOWN and ACTION_UP are consumed here, while other
     * actions fall through to the View default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pressIrUtil.onTouch(this, event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch on a disabled sector or outside all sectors returns -1, so nothing is
                // marked.
                int tar = getClickTar(event.getX(), event.getY());
                if (tar >= 0) {
                        pressState[tar] = 1;
                    }
                dispatchAll(false);
                postInvalidate();
                // Returning true on down keeps the later events of this gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                // Dispatch must come before the reset, because dispatchClick reads pressState.
                dispatchAll(true);
                resetAllPressState();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the press highlight without any click callback.
                resetAllPressState();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void resetAllPressState() {
        for (int i = 0; i < pressState.length; i++) {
            pressState[i] = 0;
        }
        postInvalidate();
    }

    /**
     * Does not redraw or update the circle colours; both callers do that afterwards.
     */
    private void setBtnEnableInner(Btn btn, boolean enable) {
        int idx = btn.ordinal();
        enableStates[idx] = enable ? 1 : 0;
        dotColors[idx] = enable ? dotEnableColor : dotDisableColor;
    }

    public void setAllEnable(boolean enable) {
        setBtnEnableInner(Btn.LEFT, enable);
        setBtnEnableInner(Btn.RIGHT, enable);

        setBtnEnableInner(Btn.TOP, enable);
        setBtnEnableInner(Btn.BOTTOM, enable);

        setBtnEnableInner(Btn.OK, enable);
        checkAllDisable();
        postInvalidate();
    }

    /**
     * True only when all five entries are 0.
     */
    public boolean isAllDisable() {
        for (int i = 0; i < enableStates.length; i++) {
            if (enableStates[i] == 1)
                return false;
        }
        return true;
    }

    public void setBtnEnable(Btn btn, boolean enable) {
        setBtnEnableInner(btn, enable);
        checkAllDisable();
        postInvalidate();
    }

    /**
     * Clears the "OK" text so only the drawable shows; a null drawable shows neither.
     */
    public void setOkDrawable(Drawable drawable) {
        okDrawable = drawable;
        textOk     = "";
        postInvalidate();
    }
    public void setOkDrawable(int drawable) {
        setOkDrawable(getResources().getDrawable(drawable, null));
    }

    public boolean dispatchHoverEvent(MotionEvent event) {
        // Always attempt to dispatch hover events to accessibility first.
        if (accessHelper.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    /**
     * 以下为实现接口
     */
    @Override
    public void setLeftEnable(boolean enable) {
        setBtnEnable(Btn.LEFT, enable);
    }

    @Override
    public void setUpEnable(boolean enable) {
        setBtnEnable(Btn.TOP, enable);
    }

    @Override
    public void setDownEnable(boolean enable) {
        setBtnEnable(Btn.BOTTOM, enable);
    }

    @Override
    public void setRightEnable(boolean enable) {
        setBtnEnable(Btn.RIGHT, enable);
    }

    @Override
    public void setOkEnable(boolean enable) {
        setBtnEnable(Btn.OK, enable);
    }
}
