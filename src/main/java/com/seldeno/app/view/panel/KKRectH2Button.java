/*
 * Builds a two-part rounded rectangle panel button: a caption above a minus image and a plus
 * image. The constructor reads an integer type attribute, sets the caption and icons for that
 * type, and registers its keys with a KKViewBinder in numbered groups. The view starts disabled at
 * 0.3 alpha. Later calls to setEnabled(String, boolean) turn on one half, both halves or the whole
 * view, depending on which registered key is reported. Taps on the two images become Minus and Add
 * actions on the binder. dispatchDraw overlays ModeUtil marks once across the full width and once
 * over the left half.
 */
package com.seldeno.app.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.seldeno.app.R;
import com.seldeno.app.uikit.KKViewBinder;
import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrViewInfo;
import com.seldeno.app.uikit.data.IrViewMode;
import com.seldeno.app.uikit.iface.IPanelView;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.view.panel.util.ModeUtil;

/**
 * 圆角矩形(一分为二)的按钮
 */

public class KKRectH2Button extends LinearLayout implements IPanelView, View.OnClickListener {

    /**
     * Every click from this view, on a half or on the whole body, ends in a performClick on this
     * binder.
     */
    private KKViewBinder impl = new KKViewBinder(this);
    /**
     * Stays -1 when there are no attributes or the attribute is absent; then no keys are
     * registered, no caption is set and the images keep their inflated state.
     */
    private int type = -1;
    private TextView tvTips;
    private ImageView ivLeft,ivRight;
    private ModeUtil modeUtil = new ModeUtil();
    /** 如果当前视图不是双按钮，需要对此数组先做判断 */
    private String [] groupKey;

    public KKRectH2Button(Context context) {
        super(context);
        init(null);
    }

    public KKRectH2Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        setOrientation(LinearLayout.VERTICAL);

        // Inflating with attachToRoot true adds the children directly to this LinearLayout, so the
        // findViewById calls below must come after this.
        LayoutInflater.from(getContext()).inflate(R.layout.item_rect_h2_button,this,true);

        setGravity(Gravity.CENTER);

        tvTips = (TextView) findViewById(R.id.field_tips);
        ivLeft = (ImageView) findViewById(R.id.btn_left);
        ivRight = (ImageView) findViewById(R.id.btn_right);
        // Both halves stay disabled until setEnabled(String, true) reports a key for them.
        ivLeft.setEnabled(false);
        ivRight.setEnabled(false);
        setBackgroundResource(R.drawable.selector_pannel_btn_round_repairview);
        // This goes through the overridden setEnabled, so the view also drops to 0.3 alpha.
        setEnabled(false);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.KKRectH2Button);
            // Reads styleable index 0, falling back to -1; the TypedArray is recycled right after
            // this single read.
            type = ta.getInt(0,-1);
            ta.recycle();

            if(type ==0){
                tvTips.setText(R.string.panel_tempsetting_tips);
                ivRight.setImageResource(R.drawable.selector_pannel_btn_plus);
                ivLeft.setImageResource(R.drawable.selector_pannel_btn_reduce);
                // Group 0 holds the two step keys, group 1 the single key, and group 2 an
                // alternative single key that isSingleKeyEqual also accepts.
                impl.addKey("temperature_down", new IconInfo(R.drawable.selector_pannel_btn_reduce), 0);
                impl.addKey("temperature_up", new IconInfo(R.drawable.selector_pannel_btn_plus), 0);
                impl.addKey("temperature", new IconInfo(R.drawable.ic_temperature), 1);
                impl.addKey("thermostat", new IconInfo(R.drawable.ic_temperature), 2);
            }else if(type ==1){
                // Type 1 registers no keys here and only sets groupKey, so setEnabled takes its
                // group branch for this type.
                groupKey = new String[]{"fan_speed"};
                tvTips.setText(R.string.common_fan_wind_speed);
                ivRight.setImageResource(R.drawable.selector_pannel_btn_plus);
                ivLeft.setImageResource(R.drawable.selector_pannel_btn_reduce);

            }else if(type ==2){
                tvTips.setText(R.string.panel_timer_tips);
                ivRight.setImageResource(R.drawable.selector_pannel_btn_plus);
                ivLeft.setImageResource(R.drawable.selector_pannel_btn_reduce);
                impl.addKey("timing_down", new IconInfo(R.drawable.selector_pannel_btn_reduce), 0);
                impl.addKey("timing_up", new IconInfo(R.drawable.selector_pannel_btn_plus), 0);
                impl.addKey("timing", new IconInfo(R.drawable.icon_pannel_timer), 1);
            }else if(type ==3){
                tvTips.setText(R.string.panel_lightsetting_tips);
                ivRight.setImageResource(R.drawable.selector_pannel_btn_plus);
                ivLeft.setImageResource(R.drawable.selector_pannel_btn_reduce);

                impl.addKey("brightness-", new IconInfo(R.drawable.selector_pannel_btn_reduce), 0);
                impl.addKey("brightness+", new IconInfo(R.drawable.selector_pannel_btn_plus), 0);
                impl.addKey("brightness", new IconInfo(R.drawable.icon_pannel_light_setting), 1);
            }else if(type ==4){
                tvTips.setText(R.string.panel_temperature_tips);
                ivRight.setImageResource(R.drawable.selector_pannel_btn_plus);
                ivLeft.setImageResource(R.drawable.selector_pannel_btn_reduce);

                impl.addKey("clr temp-", new IconInfo(R.drawable.selector_pannel_btn_reduce), 0);
                impl.addKey("clr temp+", new IconInfo(R.drawable.selector_pannel_btn_plus), 0);
                impl.addKey("clr temp", new IconInfo(R.drawable.selector_pannel_btn_reduce), 1);
            }


        }

        // 这里之后再检测哪个可用


        Utils.setOnTapListener(ivLeft, this, true);
        // Both images share this view as their listener, and onClick tells them apart by id.
        Utils.setOnTapListener(ivRight, this, true);
    }

    @Override
    public boolean isEnabled(String fkey) {
        // The key is ignored; the answer is the state of the whole view.
        return isEnabled();
    }

    @Override
    public void setEnabled(String fkey, boolean enabled) {
        // A null key switches the whole view and both halves on or off together, and it is the
        // only way to disable them again.
        if (fkey == null){
            setEnabled(enabled);
            ivLeft.setEnabled(enabled);
            ivRight.setEnabled(enabled);
            return;
        }
        // Disabling a single key is ignored, so a half that was turned on stays on until a
        // null-key call.
        if (!enabled) return;

        // 1. fkey 是否在当前的分组视图中
        if (groupKey != null) {
            // With three keys in the current group both halves light up. With one key the halves
            // are hidden and a tap on the body fires that key. With zero keys nothing changes and
            // the view stays disabled.
            int groupCount = impl.getCurGroupCount();
            if(groupCount > 1){
                ivLeft.setEnabled(true);
                ivRight.setEnabled(true);
            }else if(groupCount == 1){
                ivLeft.setVisibility(INVISIBLE);
                ivRight.setVisibility(INVISIBLE);
                // This replaces the body's tap listener; each later call with a single-key group
                // installs a listener for the newest fkey.
                Utils.setOnTapListener(this, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        impl.performClick(fkey);
                    }
                }, true);
            }
            if(groupCount > 0){
                setEnabled(true);
            }
            return;
        }

        // 2. fkey 是否为加减键或单键
        if (impl.getFKeyByGid(0, 0).equals(fkey)) {
            ivRight.setEnabled(true);
        } else if (impl.getFKeyByGid(0, 1).equals(fkey)) {
            ivLeft.setEnabled(true);
        } else if (isSingleKeyEqual(fkey)) {
            // 单一行.
            ivLeft.setVisibility(INVISIBLE);
            ivRight.setVisibility(INVISIBLE);

            // TextView 直接用单独的key来显示按钮信息
            final IrViewInfo info = impl.getKey(fkey);
            // The key's normal icon is shown as the caption's left drawable, and the caption text
            // is left unchanged.
            tvTips.setCompoundDrawablesWithIntrinsicBounds(info.icon.normal, 0, 0, 0);
            setEnabled(true);

            Utils.setOnTapListener(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    impl.performClick(fkey);
                }
            }, true);
        }
        // After a step key is enabled, the container is enabled too so that its alpha returns to
        // 1.
        if (ivLeft.isEnabled() || ivRight.isEnabled()) {
            this.setEnabled(true);
        }
    }

    @Override
    public void setTextIcon(IconInfo icon) {
        // no thing
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabled views are dimmed to 0.3 alpha instead of being hidden.
        setAlpha(enabled ? 1 : 0.3f);
        super.setEnabled(enabled);
    }

    @Override
    public boolean supportMode(IrViewMode mode) {
        // This view supports no modes.
        return false;
    }

    private boolean isSingleKeyEqual(String fkey) {
        // The group-2 lookup is null-checked because, of the types, only type 0 registers a
        // group-2 key.
        String single = impl.getFKeyByGid(2, 0);
        return impl.getFKeyByGid(1, 0).equals(fkey)
                || (single != null && single.equals(fkey));
    }

    @Override
    public String[] getGroupKey() {
        return groupKey;
    }

    @Override
    public IViewBinder getViewBinder() {
        return impl;
    }

    @Override
    public void onClick(View v) {
        // The ids come from the inflated layout; taps on any other view fall through without an
        // action.
        switch (v.getId()) {
            case R.id.btn_left:
                impl.performClick(IViewBinder.Action.Minus);
                break;
            case R.id.btn_right:
                impl.performClick(IViewBinder.Action.Add);
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The binder's mode is converted by ModeUtil.tranMode, and noNeedDrawMode(mode, 2) decides
        // whether any mark is drawn.
        int mode = ModeUtil.tranMode(impl.getMode());
        if(!modeUtil.noNeedDrawMode(mode,2)){
            // The first mark is anchored to the right edge of the full width.
            modeUtil.rect.right = getWidth();
            modeUtil.rect.top = 0;
            modeUtil.sethOffsetDp(-13);
            modeUtil.setvOffsetDp(6);
            modeUtil.draw(this, canvas, mode);

            // reset clears the earlier offsets before the second mark. Its right edge is half the
            // width, so a 400 px wide view puts it at 200, over the left half.
            modeUtil.reset();
            // 第二个标记画在左半边
            modeUtil.rect.top = 0;
            modeUtil.rect.right = getWidth() / 2;
            modeUtil.setvOffsetDp(6);
            modeUtil.sethOffsetDp(-25);
            modeUtil.draw(this, canvas, mode);
        }
    }

}
