/*
 * Shows a rectangular button with an icon and a label that sends its key group through a
 * KKViewBinder when tapped. The group comes from a styled attribute. setTextIcon applies the icon,
 * the text and the accessibility descriptions, then colours the button yellow or white according
 * to its key. The enabled state shows as dimming, and whether the button accepts the Replace mode
 * depends on canNotReplace, which inspects the binder's current group.
 */
package com.seldeno.app.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.constants.IconKeyMapper;
import com.seldeno.app.uikit.KKViewBinder;
import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrViewInfo;
import com.seldeno.app.uikit.data.IrViewMode;
import com.seldeno.app.uikit.iface.IPanelView;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.view.panel.util.KKBtnUtil;
import com.seldeno.app.view.panel.util.ModeUtil;

import java.util.List;

public class KKRectButton extends LinearLayout implements IPanelView {

    /**
     * Returns false when the group is missing or empty, the yellow-button check for a single key,
     * and true for two or more keys, so a group of 3 views always blocks Replace.
     */
    public static boolean canNotReplace(KKViewBinder impl) {
        final List<IrViewInfo> curGroupViews = impl.getCurGroupViews(null);
        if (curGroupViews != null) {
            final int size = curGroupViews.size();
            if (size == 0) return false;
            else if (size == 1)
                return KKBtnUtil.isYellowButton(curGroupViews.get(0).fkey);
            else
                return true;
        }
        return false;
    }

    private KKViewBinder impl = new KKViewBinder(this);
    private String[] groupKey;

    private ImageView iv;
    private TextView tv;

    private ModeUtil modeUtil = new ModeUtil();

    @Override
    public String[] getGroupKey() {
        return groupKey;
    }

    @Override
    public void setTextIcon(IconInfo icon) {
        if (icon != null) {
            icon.toView(iv, tv, IconInfo.Mode.Both);
            if (icon.text != null) {
                final String text = icon.text.getText(getContext());
                setContentDescription(text);
                tv.setContentDescription(text);
                iv.setContentDescription(text);
            }
        }

        // Colours by the binder's current key, falling back to the first configured group key;
        // with neither, the colours stay as they were.
        String fkey = null;
        if (impl.getCurFkey() != null)
            fkey = impl.getCurFkey().fkey;
        else if (groupKey != null && groupKey.length > 0)
            fkey = groupKey[0];

        if (fkey != null) {
            final boolean yellowButton = KKBtnUtil.isYellowButton(fkey);
            if (!yellowButton) {
                // 文本黑色
                tv.setTextColor(Color.BLACK);
                setBackgroundResource(R.drawable.bg_rect_btn_white);
            } else {
                // 文本白色
                setBackgroundResource(R.drawable.bg_rect_btn_yellow);
                tv.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Shows both views with a fixed label and icon, and sets the binder's DisAllowReset flag.
     */
    public void setText(int text, int icon) {
        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        iv.setImageResource(icon);
        impl.setDisAllowReset(true);
    }

    public void performSendIrClick() {
        impl.performClick(IViewBinder.Action.AutoSwitch);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Passes Utils.setOnTapListener a setter that calls the LinearLayout implementation
        // directly, so this override is not entered again.
        Utils.setOnTapListener(this, l, new Utils.ClickSetter() {
            @Override
            public void setOnClickListener(OnClickListener l) {
                KKRectButton.super.setOnClickListener(l);
            }
        }, true);
    }

    public KKRectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KKRectButton(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Enabled only in the layout editor preview; at runtime the button stays disabled until
        // setEnabled is called.
        setEnabled(isInEditMode());

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KKRectButton);
        // Group key text comes from attribute index 1 and is turned into an array by KKBtnUtil.
        groupKey = KKBtnUtil.getGroupKey(ta.getString(1));

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.kk_rect_button, this, true);
        tv = (TextView) findViewById(R.id.tv);
        iv = (ImageView) findViewById(R.id.iv);

        ta.recycle();

        // In the layout editor preview, shows the icon of the first group key.
        if (isInEditMode() && groupKey != null) {
            final IconKeyMapper mapper = new IconKeyMapper(-123);
            setTextIcon(mapper.getIcon(groupKey[0]));
        }

        // Every tap sends through the binder with AutoSwitch.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performSendIrClick();
            }
        });
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled button is drawn at 30% opacity.
        setAlpha(enabled ? 1f : 0.3f);
        super.setEnabled(enabled);
    }

    @Override
    public IViewBinder getViewBinder() {
        return impl;
    }

    @Override
    public boolean isEnabled(String fkey) {
        return isEnabled();
    }

    @Override
    public boolean supportMode(IrViewMode mode) {
        // Replace is allowed only when canNotReplace is false; every other mode is supported.
        return mode != IrViewMode.Replace || !canNotReplace(impl);
    }

    @Override
    public void setEnabled(String fkey, boolean enabled) {
        // The button has a single clickable area, so any named key switches the whole button on,
        // while false with a key is ignored.
        if (fkey == null) {
            setEnabled(enabled);
        } else if (enabled) {
            setEnabled(true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the top-right marker for the current mode without a noNeedDrawMode check.
        modeUtil.drawRightTop(this, canvas, ModeUtil.tranMode(impl.getMode()));
    }
}
