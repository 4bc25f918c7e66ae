/*
 * Compound panel control that stacks an up arrow, a caption and a down arrow vertically and sends
 * remote keys through a KKViewBinder. The styleable type read in init (0 volume, 1 channel, 2
 * zoom) decides which fkey names are registered and which one processClick sends for each arrow.
 * setTextIcon switches between a two-arrow style and a single-tap style, depending on
 * impl.getVaildGid(). dispatchTouchEvent records which half was touched so the long-press helper
 * can fire the matching arrow. dispatchDraw paints ModeUtil badges over the children.
 */
package com.seldeno.app.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.uikit.KKViewBinder;
import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrViewInfo;
import com.seldeno.app.uikit.data.IrViewMode;
import com.seldeno.app.uikit.data.ResText;
import com.seldeno.app.uikit.iface.IPanelView;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.utils.LongPressIrUtil;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.utils.uifit.PanelBtnSize;
import com.seldeno.app.utils.uifit.PercentPadding;
import com.seldeno.app.view.panel.util.ModeUtil;

/**
 * 上下按钮
 */
public class KKV2Button extends LinearLayout implements View.OnClickListener, IPanelView {
    public static final String TAG = "KKV2";

    /**
     * impl is built in the field initializer, so it already exists when init registers keys into
     * it; getViewBinder hands out this same instance.
     */
    private KKViewBinder impl = new KKViewBinder(this);

    private TextView tvTips;
    private ImageView ivDown, ivUp;

    // 0: 音量, 1: 频道, 2: ZOOM
    private int type = -1;

    // 长按
    private LongPressIrUtil longPressIrUtil = new LongPressIrUtil() {

        @Override
        public void onLongPressTriggered() {
            // When the valid gid is 1 the view acts as one key, so a long press sends the current
            // fkey. Otherwise touchRegion from the latest dispatchTouchEvent picks the arrow, and
            // while it is still -1 nothing fires.
            if (impl.getVaildGid() == 1) {
                IrViewInfo itemInfo = impl.getCurFkey();
                if (itemInfo != null && itemInfo.fkey != null) impl.performClick(itemInfo.fkey);
            } else if (touchRegion == 0) {
                onClick(ivUp);
            } else if (touchRegion == 1) {
                onClick(ivDown);
            }
        }
    };

    // 0: 上半部分, 1: 下半部分
    private int touchRegion = -1;

    public KKV2Button(Context context) {
        super(context);
        init(null);
    }

    public KKV2Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        // percentPadding is read only from XML attributes; views built with the Context-only
        // constructor keep it null, so setLayoutParams leaves their margins alone.
        percentPadding = PercentPadding.from(this, attrs);
    }

    private PercentPadding percentPadding;

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // 先设置尺寸 再设置 Margin
        PanelBtnSize.applyV2Size(getResources(), params);
        super.setLayoutParams(params);
        // Top and bottom margins come from percentPadding and overwrite whatever the caller put in
        // the params; params without margins are left as they are.
        if (percentPadding != null && params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (MarginLayoutParams) params;
            marginParams.topMargin = percentPadding.getMarginTop();
            marginParams.bottomMargin = percentPadding.getMarginBottom();
            Log.d("PercentPadding", "setLayoutParams V2: " + percentPadding.getMarginTop() + "." + percentPadding.getMarginBottom());
        }
    }

    @Override
    public IViewBinder getViewBinder() {
        return impl;
    }

    /**
     * 初始化
     *
     * @param attrs 自定属性
     */
    private void init(AttributeSet attrs) {
        // The long-press helper is attached first, so it is wired even when attrs is null and init
        // returns early.
        longPressIrUtil.init(this);
        setOrientation(LinearLayout.VERTICAL);

        // xml 文件
        LayoutInflater.from(getContext()).inflate(R.layout.panel_v2_button, this, true);

        setGravity(Gravity.CENTER);

        tvTips = (TextView) findViewById(R.id.tvTips);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        // Starts disabled (alpha 0.3 and a tinted caption through the setEnabled override) until
        // setEnabled(fkey, true) enables it; the child views must be found before this call,
        // otherwise the override skips them.
        setEnabled(false);

        // Without attrs, type stays -1: no keys are registered, no caption is set, and arrow taps
        // send nothing.
        if (attrs == null) return;

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.KKV2Button);
        // Reads the value at index 4 of the KKV2Button styleable; its default of -1 matches the
        // field's unset value.
        this.type = ta.getInt(4, -1);
        ta.recycle();

        if (type == 0) {
            // 音量
            setContentDescription(getResources().getString(R.string.IR_Title_Volume));
            ivUp.setContentDescription(getResources().getString(R.string.VolumePlus));
            ivDown.setContentDescription(getResources().getString(R.string.VolumeMinus));

            tvTips.setText(R.string.IR_Title_Volume);
            ivUp.setImageResource(R.drawable.cross_up);
            ivDown.setImageResource(R.drawable.cross_down);

            // Both arrows are registered with 0 as the last argument and the caption key with 1;
            // setEnabled(fkey, …) enables ivUp for the key from getFKeyByGid(0, 0) and ivDown for
            // the key from getFKeyByGid(0, 1).
            impl.addKey("volume_down", new IconInfo(R.drawable.cross_down), 0);
            impl.addKey("volume_up", new IconInfo(R.drawable.cross_up), 0);
            impl.addKey("volume", new IconInfo(new ResText(R.string.IR_Title_Volume)), 1);

        } else if (type == 1) {
            // 频道
            setContentDescription(getResources().getString(R.string.IR_Title_Channel));
            ivUp.setContentDescription(getResources().getString(R.string.PerviousChannel));
            ivDown.setContentDescription(getResources().getString(R.string.NextChannel));

            tvTips.setText(R.string.IR_Title_Channel);
            ivUp.setImageResource(R.drawable.cross_up);
            ivDown.setImageResource(R.drawable.cross_down);

            // Channel registers only the two arrow keys, with none under 1.
            impl.addKey("channel_down", new IconInfo(R.drawable.cross_down), 0);
            impl.addKey("channel_up", new IconInfo(R.drawable.cross_up), 0);

        } else if (type == 2) {
            // ZOOM
            setContentDescription(getResources().getString(R.string.IR_Title_Zoom));
            ivUp.setContentDescription(getResources().getString(R.string.ZoomIn));
            ivDown.setContentDescription(getResources().getString(R.string.ZoomOut));

            tvTips.setText(R.string.IR_Title_Zoom);
            ivUp.setImageResource(R.drawable.cross_up);
            ivDown.setImageResource(R.drawable.cross_down);

            impl.addKey("zoom_down", new IconInfo(R.drawable.cross_down), 0);
            impl.addKey("zoom_up", new IconInfo(R.drawable.cross_up), 0);
            impl.addKey("zoom", new IconInfo(R.drawable.ic_ir_zoom), 1);
        }
    }

    /**
     * gid 1 makes a single key: ivDown is hidden, ivUp shows iconInfo.normal (or transparent when
     * the icon info is missing or has no icon), both arrows stop taking clicks and accessibility
     * focus, and a tap on the whole view sends fkey. Any other gid restores the two-arrow layout,
     * with taps on each arrow going to onClick.
     */
    private void changeStyle(IconInfo iconInfo, int gid, final String fkey) {
        if (gid == 1) {
            ivDown.setVisibility(View.INVISIBLE);
            ivUp.setImageResource(iconInfo == null || !iconInfo.hasIcon() ?
                    android.R.color.transparent : iconInfo.normal);
            ivUp.setBackgroundResource(android.R.color.transparent);
            ivUp.setClickable(false);
            ivDown.setClickable(false);
            ivUp.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            ivDown.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            setClickable(true);

            Utils.setOnTapListener(this, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fkey is captured when changeStyle runs, so a change of the current fkey
                    // needs another setTextIcon call before taps send it.
                    if (fkey != null) impl.performClick(fkey);
                }
            }, true);

        } else {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            ivUp.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            ivDown.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            ivUp.setVisibility(View.VISIBLE);
            ivDown.setVisibility(View.VISIBLE);

            // Restores the arrow drawable that the single-key style replaced with the icon.
            ivUp.setImageResource(R.drawable.cross_up);
            Utils.setOnTapListener(ivDown, this, true);
            Utils.setOnTapListener(ivUp, this, true);
            // The container gets null as its listener, in place of the one the single-key branch
            // set, and stops being clickable so taps go to the arrows.
            Utils.setOnTapListener(this, null, true);
            setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        processClick(v.getId());
    }

    /**
     * 点击处理
     *
     * @param id resId
     */
    private void processClick(int id) {

        // Maps the tapped arrow and type to an fkey name, e.g. ivUp with type 1 sends
        // "channel_up"; with type -1 nothing is sent, but the focus event is still raised.
        switch (id) {
            case R.id.ivDown:

                if (type == 0) {
                    impl.performClick("volume_down");
                } else if (type == 1) {
                    impl.performClick("channel_down");
                } else if (type == 2) {
                    impl.performClick("zoom_down");
                }

                // Re-announces the arrow to accessibility services after its key is sent.
                ivDown.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                break;

            case R.id.ivUp:

                if (type == 0) {
                    impl.performClick("volume_up");
                } else if (type == 1) {
                    impl.performClick("channel_up");
                } else if (type == 2) {
                    impl.performClick("zoom_up");
                }

                ivUp.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                break;
        }
    }

    /**
     * 设置不可点击的背景
     *
     * @param enable 有效
     */
    private void setTips(boolean enable) {
        // A disabled control tints the caption background with panel_bk_tips_disable; an enabled
        // one sets it transparent.
        tvTips.setBackgroundResource(enable ?
                android.R.color.transparent : R.color.panel_bk_tips_disable);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int iMode = ModeUtil.tranMode(impl.getMode());

        // noNeedDrawMode is true for mode code 2, so no Replace badge is drawn here, and
        // supportMode rejects Replace as well; code 0 returns inside draw.
        if (modeUtil.noNeedDrawMode(iMode, 1)) return;

        // draw V2 1
        modeUtil.reset();
        // First badge: anchored top right, then moved 10dp left and 20dp down. With width 300 and
        // 2 px per dp, draw gives left 264 and bottom 36, then the offsets give bounds 244, 40,
        // 280, 76.
        modeUtil.rect.top = 0;
        modeUtil.rect.right = getWidth();

        modeUtil.sethOffsetDp(-10);
        modeUtil.setvOffsetDp(20);

        modeUtil.draw(this, canvas, iMode);

        // draw V2 2
        modeUtil.reset();
        // Second badge starts at ivDown's top edge; the reset before it is needed because the
        // previous draw left every edge set.
        modeUtil.rect.top = (int) ivDown.getY();
        modeUtil.rect.right = getWidth();
        modeUtil.sethOffsetDp(-10);
        modeUtil.setvOffsetDp(20);

        modeUtil.draw(this, canvas, iMode);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * One ModeUtil per view, so its cached drawables and rect are reused on every frame.
     */
    private ModeUtil modeUtil = new ModeUtil();

    @Override
    public boolean isEnabled(String fkey) {
        // Every fkey reports the container's state; the arrows' own enabled flags are not read.
        return isEnabled();
    }

    @Override
    public void setEnabled(boolean enable) {
        // Alpha is set on the container, so the arrows and the caption dim together.
        setAlpha(enable ? 1 : 0.3f);
        super.setEnabled(enable);
        // ivUp is null until init has inflated the layout, so calls that come earlier change only
        // the container.
        if (ivUp != null) {
            ivUp.setEnabled(enable);
            ivDown.setEnabled(enable);

            setTips(enable);
        }
    }

    @Override
    public void setEnabled(String fkey, boolean enable) {
        if (fkey == null) {
            setEnabled(enable);
            return;
        }

        // Disabling a single key is ignored. Enabling any key enables the whole control, and with
        // it both arrows, then enables the arrow whose fkey matches once more.
        if (!enable) return;
        setEnabled(true);

        if (impl.getFKeyByGid(0, 0).equals(fkey)) {
            ivUp.setEnabled(true);
        } else if (impl.getFKeyByGid(0, 1).equals(fkey)) {
            ivDown.setEnabled(true);
        }
    }

    @Override
    public void setTextIcon(IconInfo iconInfo) {
        int gid = impl.getVaildGid();
        IrViewInfo itemInfo = impl.getCurFkey();
        changeStyle(iconInfo, gid, itemInfo == null ? null : itemInfo.fkey);
    }

    @Override
    public boolean supportMode(IrViewMode mode) {
        return !IrViewMode.Replace.equals(mode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // A y above ivUp's height is the upper half (0) and a y below ivDown's top is the lower
        // half (1). A touch in the gap, e.g. y 70 with ivUp 60 high and ivDown at 80, keeps the
        // previous region. The region is set before longPressIrUtil sees the event, so its
        // callback uses this touch.
        if (ev.getY() < ivUp.getHeight()) {
            touchRegion = 0;
        } else if (ev.getY() > ivDown.getY()) {
            touchRegion = 1;
        }

        longPressIrUtil.onTouch(this, ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String[] getGroupKey() {
        return null;
    }

}
