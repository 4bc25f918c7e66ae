/*
 * Builds a round panel button: a FrameLayout stacking a full-size image under a full-size text
 * view, bound to remote keys through a KKViewBinder. A layout attribute holds a group spec that
 * KKBtnUtil parses into groupKey; in the layout editor it only produces a preview icon. A click
 * opens an ExtpadFragment listing the keys when the current group has more than one key and the
 * first is not power; otherwise it sends AutoSwitch to the binder. The background color follows
 * the current key or the first group key. setLayoutParams applies percent-based margins.
 */
package com.seldeno.app.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.constants.IconKeyMapper;
import com.seldeno.app.dialog.remote.ExtpadFragment;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.uikit.KKViewBinder;
import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrViewInfo;
import com.seldeno.app.uikit.data.IrViewMode;
import com.seldeno.app.uikit.iface.IPanelView;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.utils.ui.RemoteFragmentHelper;
import com.seldeno.app.utils.uifit.PercentPadding;
import com.seldeno.app.view.panel.util.KKBtnUtil;
import com.seldeno.app.view.panel.util.ModeUtil;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形按钮
 */

public class KKRoundButton extends FrameLayout implements IPanelView, View.OnClickListener {

    /**
     * Holds the keys bound to this button; clicks, mode lookups and group queries all go through
     * it.
     */
    private KKViewBinder impl = new KKViewBinder(this);
    private TextView tv;
    private ImageView imgBtn;
    private ModeUtil modeUtil = new ModeUtil();
    /** 如果当前视图不是双按钮，需要对此数组先做判断 */
    private String [] groupKey;
    /**
     * Only the two-argument constructor sets this; otherwise it stays null and setLayoutParams
     * skips the margins.
     */
    private PercentPadding percentPadding;

    public KKRoundButton(Context context) {
        super(context);
        init(context, null);
    }

    public KKRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        percentPadding = PercentPadding.from(this, attrs);
    }

    private ViewGroup.LayoutParams getMatchLp() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void init(Context context, AttributeSet attrs) {
        initView(context);
        // This goes through the overridden setOnClickListener below, so the listener is wrapped by
        // Utils.setOnTapListener.
        setOnClickListener(this);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KKRoundButton);
            String groupBy = ta.getString(0);
            // In the layout editor, null is passed instead of the binder; the parsed keys still
            // fill groupKey.
            groupKey = KKBtnUtil.getGroupKey(KKBtnUtil.parseFkeyByGroup(groupBy, isInEditMode() ? null : impl));

            ta.recycle();

            // The editor preview shows the mapped icon for the first group key.
            if (!TextUtils.isEmpty(groupBy) && isInEditMode()) {
                IconKeyMapper mapper = new IconKeyMapper(-123);
                IconInfo iconInfo = mapper.getIcon(groupKey[0]);
                setTextIcon(iconInfo);
            }
        }
        if (!isInEditMode()) {
            // At runtime the button starts disabled; the null key disables the frame, the image
            // and the text together.
            setEnabled(null, false);
        }
    }

    private void initView(Context context){
        tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.color_text_override_fff));

        int textSize = context.getResources().getDimensionPixelSize(R.dimen.dp_24_all);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The image is added before the text, so the text draws on top of it.
        imgBtn = new AppCompatImageView(context,  null);
        int imgPadding =  context.getResources().getDimensionPixelSize(R.dimen.dp_16_all);
        imgBtn.setPadding(imgPadding, imgPadding, imgPadding, imgPadding);
        imgBtn.setBackgroundResource(android.R.color.transparent);
        // The image is not clickable, so taps reach the FrameLayout's own listener.
        imgBtn.setClickable(false);
        addView(imgBtn, getMatchLp());
        addView(tv,  getMatchLp());
    }

    @Override
    public boolean isEnabled(String fkey) {
        // The key is ignored; the answer is the image's enabled state.
        return imgBtn.isEnabled();
    }

    @Override
    public void setEnabled(String fkey, boolean enabled) {
        if (fkey == null) {
            setEnabled(enabled);
            imgBtn.setEnabled(enabled);
            tv.setEnabled(enabled);
            return;
        }
        // Any non-null key enables everything, and disabling a single key is ignored.
        if (!enabled) return;

        setEnabled(true);
        imgBtn.setEnabled(true);
        tv.setEnabled(true);
    }

    @Override
    public void setTextIcon(IconInfo icon) {
        // The icon's text becomes the accessibility description of the frame and of both children.
        if (icon != null && icon.text != null) {
            String text = icon.text.getText(getContext());
            setContentDescription(text);
            tv.setContentDescription(text);
            imgBtn.setContentDescription(text);
        }

        // In a group view the icon is not applied, but the background color is still refreshed.
        if (!isGroupView()) {
            if (icon != null) {
                icon.toView(imgBtn, tv, IconInfo.Mode.IconFirst);
            }
        }
        updateBtnColor();
    }

    private boolean isGroupView() {
        List<IrViewInfo> views = impl.getCurGroupViews(null);
        // If there are two keys and the first is power, this returns false, so a click sends
        // AutoSwitch instead of opening the menu.
        if (views != null && views.size() > 1 && !KKBtnUtil.isPower(views.get(0).fkey))
            return true;
        return false;
    }

    /**
     * 设置按钮颜色
     */
    private void updateBtnColor() {
        String fkey = null;

        // 优先级: 1. 当前的 fkey, 2. groupKey
        if (impl.getCurFkey() != null) {
            fkey = impl.getCurFkey().fkey;
        } else if (groupKey != null && groupKey.length > 0) {
            fkey = groupKey[0];
        }
        // A yellow button gets white text; any other key, including null, gets the round
        // background with gray text.
        if (KKBtnUtil.isYellowButton(fkey)) {
            this.setBackgroundResource(R.drawable.selector_pannel_btn_round_yellow);
            tv.setTextColor(0xffffffff);
        } else {
            this.setBackgroundResource(R.drawable.selector_pannel_btn_round);
            tv.setTextColor(getContext().getResources().getColor(R.color.color_text_value_999999));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        setAlpha(enabled ? 1 : 0.3f);
        super.setEnabled(enabled);
    }

    @Override
    public boolean supportMode(IrViewMode mode) {
        if (mode == IrViewMode.Replace) {
            // Replace is allowed only when KKRectButton.canNotReplace returns false; every other
            // mode is accepted.
            return !KKRectButton.canNotReplace(impl);
        }
        return true;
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
        // The binder fills a fresh list with the current group's views.
        List<IrViewInfo> views = impl.getCurGroupViews(new ArrayList<IrViewInfo>());
        if (isGroupView()) {
            // 当前是 group 状态, 弹出 group 选择菜单.
            ArrayList<RemoteKey> keys = new ArrayList<>();
            for (IrViewInfo info : views) {
                // Keys the IR data cannot resolve are left out of the menu.
                RemoteKey key = (RemoteKey) impl.getIrDataWrapper().getIrKey(info.fkey);
                if (key != null) {
                    keys.add(key);
                }
            }
            BaseRemoteFragment ft = RemoteFragmentHelper.getRemoteFt(this);
            // Without a hosting remote fragment there is nowhere to show the menu, so the click
            // does nothing.
            if (ft == null)
                return;
            ExtpadFragment dialog = ExtpadFragment.newInstance(keys, 0, false);
            // The menu takes the host fragment's mode and is shown in the host's child fragment
            // manager.
            dialog.setMode(ft.getMode());
            dialog.show(ft.getChildFragmentManager(), "group_keys");
        } else {
            impl.performClick(IViewBinder.Action.AutoSwitch);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same mark is drawn here and in dispatchDraw, on top of the children.
        modeUtil.drawRightTop(this, canvas, impl.getMode());

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The margins are written into the params object after super has stored it, so they change
        // the params this view now holds.
        if (percentPadding != null && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)params).topMargin = percentPadding.getMarginTop();
            ((ViewGroup.MarginLayoutParams)params).bottomMargin = percentPadding.getMarginBottom();
            Log.d("PercentPadding", "setLayoutParams: " + percentPadding.getMarginTop() + "." + percentPadding.getMarginBottom());
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        modeUtil.drawRightTop(this, canvas, impl.getMode());

    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        Utils.setOnTapListener(this, listener, new Utils.ClickSetter() {
            @Override
            public void setOnClickListener(OnClickListener l) {
                // Calling super here avoids recursing into this override.
                KKRoundButton.super.setOnClickListener(l);
            }
        }, true);
    }
}
