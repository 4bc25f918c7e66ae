/*
 * Turns the KKNavView navigation pad into a panel whose four direction regions and center OK
 * region send function keys through a KKViewBinder. Styled attributes can replace the OK drawable
 * and swap the single ok key for a comma-separated group of keys registered under group 0, which
 * the center then cycles with AutoSwitch. Keys are sent when a region is pressed down. All regions
 * start disabled and setEnabled(String, boolean) switches them on one by one. onCenterConfirm and
 * onDrawDots overlay mode markers through one shared ModeUtil.
 */
package com.seldeno.app.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.seldeno.app.R;
import com.seldeno.app.uikit.consts.ConstsFKey;
import com.seldeno.app.uikit.KKViewBinder;
import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrViewMode;
import com.seldeno.app.uikit.iface.IPanelView;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.view.KKNavView;
import com.seldeno.app.view.panel.util.ModeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 导航面板,中间确认键可配置为一组按键
 */
public class KKNavView2 extends KKNavView implements IPanelView {

    /**
     * 传入其它扩展按键 固定的一组按键
     */
    private List<String> okFkeyArray;

    /**
     * The binder's current group list is the navKeys field, read at call time, so it follows the
     * list built in init instead of any group the binder would work out itself.
     */
    private KKViewBinder impl = new KKViewBinder(this) {
        @Override
        public List<String> getCurGroupkeys() {
            return navKeys;
        }
    };

    private ModeUtil modeUtil = new ModeUtil();

    public KKNavView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KKNavView2(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Built in init from the standard navigation keys, with ok replaced by the configured OK keys
     * when a list was given.
     */
    private List<String> navKeys;

    private void init(Context context, AttributeSet attrs) {
        // Attribute index 0 is an optional drawable for the OK region, and index 1 is the OK key
        // list.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KKNavView2);
        int okBtnId = ta.getResourceId(0, -1);

        String okButtons = ta.getString(1);
        if (okButtons != null) {
            // Splitting "a,b" gives [a, b]; entries are not trimmed, so "a, b" yields a second key
            // with a leading space.
            okFkeyArray = Arrays.asList(okButtons.split(","));
        }

        ta.recycle();

        if (-1 != okBtnId) {
            setOkDrawable(okBtnId);
        }

        // Starts from an empty binder so only the keys added below are registered.
        impl.clearKeys();

        // 导航键;指定了扩展按键时替换 ok
        navKeys = new ArrayList<>(ConstsFKey.getNavKeys());
        if (okFkeyArray != null) {
            navKeys.remove("ok");
            navKeys.addAll(okFkeyArray);
        }
        impl.addKey("navigate_left", null, -1);

        impl.addKey("navigate_right", null, -1);
        impl.addKey("navigate_up", null, -1);
        impl.addKey("navigate_down", null, -1);

        // With a list, all OK keys share group 0; otherwise ok is added to group -1 like the
        // direction keys.
        if (okFkeyArray != null) {
            for (String okFkey : okFkeyArray)
                impl.addKey(okFkey, null, 0);
        } else {
            impl.addKey("ok", null, -1);
        }

        // All regions begin disabled.
        setAllEnable(false);
        setOnRegionClickListener(new OnRegionClickListener() {
            // Nothing is sent on click, because keys are already sent when the region goes down.
            @Override
            public void onRegionClick(KKNavView navView, Btn btn) {
            }

            @Override
            public void onRegionDown(KKNavView navView, Btn btn) {
                switch (btn) {
                    case OK:
                        // With configured OK keys, the center region cycles through group 0;
                        // otherwise it sends the plain ok key.
                        if (okFkeyArray != null) {
                            impl.performClick(IViewBinder.Action.AutoSwitch);
                        } else
                            impl.performClick("ok");
                        break;
                    case LEFT:
                        impl.performClick("navigate_left");
                        break;
                    case RIGHT:
                        impl.performClick("navigate_right");
                        break;
                    case TOP:
                        impl.performClick("navigate_up");
                        break;
                    case BOTTOM:
                        impl.performClick("navigate_down");
                        break;
                }
            }
        });
    }

    @Override
    public boolean isEnabled() {
        // Counts as enabled while at least one region is enabled, whatever the View flag says.
        return !isAllDisable();
    }

    @Override
    public void onCenterConfirm(Canvas canvas, int left, int bottom, int right, int top) {
        super.onCenterConfirm(canvas, left, bottom, right, top);
        // In Repair mode a disabled OK region gets no marker.
        if (impl.getMode() == IrViewMode.Repair
                && !isBtnEnable(Btn.OK))
            return;

        // 红点的模式
        int mode = ModeUtil.tranMode(impl.getMode());
        if (modeUtil.noNeedDrawMode(mode, 5)) return;

        // Anchors the marker at the bottom-left corner of the center area with a horizontal offset
        // of 5dp and a vertical offset of -5dp.
        modeUtil.reset();
        modeUtil.rect.bottom = bottom;
        modeUtil.rect.left = left;
        modeUtil.sethOffsetDp(5);
        modeUtil.setvOffsetDp(-5);
        modeUtil.draw(this, canvas, mode);
    }

    @Override
    public void onDrawDots(Canvas canvas, Btn btn, RectF dotArea) {
        super.onDrawDots(canvas, btn, dotArea);
        // Same Repair rule as onCenterConfirm, applied to the region whose dots are being drawn.
        if (impl.getMode() == IrViewMode.Repair
                && !isBtnEnable(btn))
            return;

        // 红点的模式
        int mode = ModeUtil.tranMode(impl.getMode());
        if (modeUtil.noNeedDrawMode(mode, 5)) return;

        modeUtil.reset();
        // Anchors the marker at the top-right corner of the dot area, with both offsets set to
        // zero.
        modeUtil.rect.bottom = (int) dotArea.top;
        modeUtil.rect.left = (int) dotArea.right;
        modeUtil.sethOffsetDp(0);
        modeUtil.setvOffsetDp(0);
        modeUtil.draw(this, canvas, mode);

    }

    /**
     * Icons are ignored, because the pad draws its own regions.
     */
    @Override
    public void setTextIcon(IconInfo icon) {
    }

    @Override
    public void setEnabled(boolean normalEnabled) {
        super.setEnabled(normalEnabled);
        // Sets the View flag and every region together.
        setAllEnable(normalEnabled);
    }

    @Override
    public IViewBinder getViewBinder() {
        return impl;
    }

    @Override
    public String[] getGroupKey() {
        return null;
    }

    @Override
    public boolean supportMode(IrViewMode mode) {
        return mode != IrViewMode.Replace;
    }


    @Override
    public boolean isEnabled(String fkey) {
        return isEnabled();
    }

    @Override
    public void setEnabled(String fkey, boolean enabled) {
        if (fkey == null) {
            setEnabled(enabled);
        } else if (enabled) {
            if (fkey.equals("navigate_left"))
                setLeftEnable(true);
            if (fkey.equals("navigate_right"))
                setRightEnable(true);
            if (fkey.equals("navigate_up"))
                setUpEnable(true);
            if (fkey.equals("navigate_down"))
                setDownEnable(true);
            if (fkey.equals("ok")
                    || okFkeyArray != null && okFkeyArray.contains(fkey)) {
                setOkEnable(true);
            }
        }
    }
}
