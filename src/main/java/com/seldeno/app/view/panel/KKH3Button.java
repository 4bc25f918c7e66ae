/*
 * Builds a three-image media control strip whose left, center and right images forward taps to a
 * KKViewBinder as function keys. A styled attribute picks one of two key sets at inflation:
 * rewind, play/pause and fast forward, or previous, stop and next. Side keys go into group -1 and
 * center keys into group 0, which is why a center tap uses AutoSwitch. Everything starts disabled,
 * and setEnabled(String, boolean) switches single images on, turning the whole layout on once any
 * image is enabled. dispatchDraw and onDraw overlay mode markers through one shared ModeUtil.
 */
package com.seldeno.app.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.seldeno.app.R;
import com.seldeno.app.uikit.KKViewBinder;
import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrViewMode;
import com.seldeno.app.uikit.iface.IPanelView;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.view.panel.util.EnableUtil;
import com.seldeno.app.view.panel.util.ModeUtil;

public class KKH3Button extends LinearLayout implements View.OnClickListener, IPanelView {

    private ImageView ivPanel3Right;
    private ImageView ivPanel3Center;
    private ImageView ivPanel3Left;

    /**
     * Holds the registered keys and the current mode; init fills it, and onClick,
     * setEnabled(String, boolean) and the draw methods all read from it.
     */
    private KKViewBinder impl = new KKViewBinder(this);
    /**
     * Read from styled attribute index 0, defaulting to -1; only 0 selects the playback set, so -1
     * or any other value falls through to the previous/stop/next set in both init and onClick.
     */
    private int type;
    /**
     * Shared by dispatchDraw, onDraw and drawIcon, so each drawing step has to reconfigure it
     * before use.
     */
    private ModeUtil modeUtil = new ModeUtil();

    @Override
    public String[] getGroupKey() {
        return null;
    }

    /**
     * Only the center image takes the icon; the side images keep the drawables set in init.
     */
    @Override
    public void setTextIcon(IconInfo icon) {
        if (icon != null)
            icon.toView(ivPanel3Center);
    }

    public KKH3Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public KKH3Button(Context context) {
        super(context);
        init(null);
    }

    /***
     * 加入带固定图标的按键
     */
    public static void addFixIconKey(KKViewBinder impl,String fkey,IconInfo iconInfo,int gid) {
        impl.addKey(fkey, iconInfo,gid);
    }

    private void init(AttributeSet attrs) {
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        setOrientation(HORIZONTAL);
        View ll = inflater.inflate(R.layout.kk_h3_button, this, true);

        ivPanel3Left = (ImageView) ll.findViewById(R.id.iv_panel_3_left);
        ivPanel3Center = (ImageView) ll.findViewById(R.id.iv_panel_3_center);
        ivPanel3Right = (ImageView) ll.findViewById(R.id.iv_panel_3_right);

        // Starts disabled with every image dimmed; the images become usable only through
        // setEnabled(String, boolean).
        setEnabled(false);
        EnableUtil.setEnableWithAlpha(false, ivPanel3Center);
        EnableUtil.setEnableWithAlpha(false, ivPanel3Left);
        EnableUtil.setEnableWithAlpha(false, ivPanel3Right);

        // Without attributes, as with the one-argument constructor, no keys are registered and no
        // tap listeners are attached, so the view never reacts to taps.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.KKH3Button);
            type = ta.getInt(0, -1);
            ta.recycle();

            if (type == 0) {
                // 快退/快进  播放/暂停
                impl.addKey("rewind", new IconInfo(R.drawable.ic_red_fast_rewind_96dp), -1);
                impl.addKey("fast_forward", new IconInfo(R.drawable.ic_red_fast_forward_96dp), -1);

                // play and pause share group 0 so the center image can move between them through
                // AutoSwitch, while rewind and fast forward stay in group -1.
                impl.addKey("play", new IconInfo(R.drawable.ic_red_play_arrow_96dp), 0);
                impl.addKey("pause", new IconInfo(R.drawable.ic_red_pause_96dp), 0);

                ivPanel3Left.setImageResource(R.drawable.ic_red_fast_rewind_96dp);
                ivPanel3Center.setImageResource(R.drawable.ic_red_play_arrow_96dp);
                ivPanel3Right.setImageResource(R.drawable.ic_red_fast_forward_96dp);

                ivPanel3Left.setContentDescription(getResources().getString(R.string.rewind));
                ivPanel3Center.setContentDescription(getResources().getString(R.string.play));
                ivPanel3Right.setContentDescription(getResources().getString(R.string.fast_forward));
            } else {
                // 上一个/下一个; 停止
                impl.addKey("previous", new IconInfo(R.drawable.ic_red_fast_previous_96dp), -1);
                impl.addKey("next", new IconInfo(R.drawable.ic_red_fast_next_96dp), -1);

                // stop is the only key in group 0 for this set.
                impl.addKey("stop", new IconInfo(R.drawable.ic_red_stop_96dp), 0);

                ivPanel3Left.setImageResource(R.drawable.ic_red_fast_previous_96dp);
                ivPanel3Center.setImageResource(R.drawable.ic_red_stop_96dp);
                ivPanel3Right.setImageResource(R.drawable.ic_red_fast_next_96dp);

                ivPanel3Left.setContentDescription(getResources().getString(R.string.prev_station));
                ivPanel3Center.setContentDescription(getResources().getString(R.string.remote_stop));
                ivPanel3Right.setContentDescription(getResources().getString(R.string.next_station));
            }
            // All three images route to onClick, which tells them apart by view id.
            Utils.setOnTapListener(ivPanel3Left, this, true);
            Utils.setOnTapListener(ivPanel3Center, this, true);
            Utils.setOnTapListener(ivPanel3Right, this, true);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws one marker per enabled image, anchored at the right edge of its third: a width of
        // 300 gives anchors 100, 200 and 300, and because of integer division a width of 301 still
        // gives 100 and 200 for the first two.
        int mode = ModeUtil.tranMode(impl.getMode());
        // Skips every marker when ModeUtil reports that this mode needs no drawing for this panel.
        if (modeUtil.noNeedDrawMode(mode, 4)) return;

        int width = getWidth();
        if (ivPanel3Left != null && ivPanel3Left.isEnabled())
            drawIcon(canvas, mode, width / 3);
        if (ivPanel3Center != null && ivPanel3Center.isEnabled())
            drawIcon(canvas, mode, width / 3 * 2);
        if (ivPanel3Right != null && ivPanel3Right.isEnabled())
            drawIcon(canvas, mode, width);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Adds a single marker at the top right of the whole view, with the same early exit as
        // dispatchDraw.
        int mode = ModeUtil.tranMode(impl.getMode());
        if (modeUtil.noNeedDrawMode(mode, 4)) return;
        modeUtil.drawRightTop(this, canvas, mode);
    }

    private void drawIcon(Canvas canvas, int mode, int rightPos) {
        // Reset first because the three calls from dispatchDraw share one ModeUtil and would
        // otherwise inherit each other's rectangle and offsets.
        modeUtil.reset();
        modeUtil.rect.top = 0;
        modeUtil.rect.right = rightPos;
        // Applies a horizontal offset of -10dp and a vertical offset of 10dp from the top edge at
        // rightPos.
        modeUtil.sethOffsetDp(-10);
        modeUtil.setvOffsetDp(10);
        modeUtil.draw(this, canvas, mode);
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {
            switch (v.getId()) {
                case R.id.iv_panel_3_left:
                    impl.performClick("rewind");
                    break;
                case R.id.iv_panel_3_center:
                    impl.performClick(IViewBinder.Action.AutoSwitch);
                    // After AutoSwitch the binder's current key shows which icon is active; the
                    // description becomes play when that key is play and pause for anything else.
                    final String curFkey = impl.getCurFkey().fkey;
                    final int stringId = "play".equals(curFkey) ? R.string.play : R.string.pause;
                    ivPanel3Center.setContentDescription(getResources().getString(stringId));
                    break;
                case R.id.iv_panel_3_right:
                    impl.performClick("fast_forward");
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.iv_panel_3_left:
                    impl.performClick("previous");
                    break;
                case R.id.iv_panel_3_center:
                    // Unlike the playback set, the center description is not updated here.
                    impl.performClick(IViewBinder.Action.AutoSwitch);
                    break;
                case R.id.iv_panel_3_right:
                    impl.performClick("next");
                    break;
            }

        }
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
        // Every mode except Replace is supported.
        return !IrViewMode.Replace.equals(mode);
    }

    @Override
    public void setEnabled(String fkey, boolean enabled) {
        // A null key switches the view and all three images on or off together.
        if (fkey == null) {
            setEnabled(enabled);
            EnableUtil.setEnableWithAlpha(enabled, ivPanel3Left);
            EnableUtil.setEnableWithAlpha(enabled, ivPanel3Center);
            EnableUtil.setEnableWithAlpha(enabled, ivPanel3Right);
        } else if (enabled) {
            // Matches the key against the binder's group -1 entries at positions 0 and 1 for the
            // left and right images, and against group 0 positions 0 and 1 for the center.
            if (fkey.equals(impl.getFKeyByGid(-1, 0)))
                EnableUtil.setEnableWithAlpha(true, ivPanel3Left);
            if (fkey.equals(impl.getFKeyByGid(-1, 1)))
                EnableUtil.setEnableWithAlpha(true, ivPanel3Right);

            if (fkey.equals(impl.getFKeyByGid(0, 0))
                    || fkey.equals(impl.getFKeyByGid(0, 1)))
                EnableUtil.setEnableWithAlpha(true, ivPanel3Center);
        }

        // Turns the whole view on once any image is enabled; it is never turned off here, so only
        // a null key disables it.
        if (ivPanel3Right.isEnabled()
                || ivPanel3Left.isEnabled()
                || ivPanel3Center.isEnabled()) {
            setEnabled(true);
        }
    }
}
