/*
 * Base fragment for remote-control screens. onCreateView wraps each subclass layout in a
 * ReplaceBadKeyHintFrameLayout, and onResume uses the static hintKey to reveal that key, switching
 * between the numeric pad and the sliding drawer's extra-key grid, then clears it. Between
 * onActivityCreated and onDestroyView the fragment listens for signalSent to blink the action-bar
 * red dot for one second, and sendKey logs each key by device type before sending it through the
 * current IR panel. Action-bar clicks are routed to overridable hooks that do nothing by default.
 */
package com.hzy.tvmao.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.view.activity.MainActivity;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.ReplaceBadKeyHintFrameLayout;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.List;

public abstract class RemoterBaseFragment extends BaseFragment {
    /**
     * Static, so it is shared by all instances; set before a fragment resumes, consumed once by
     * onResume and reset to null there.
     */
    public static String hintKey = null;
    private ImageView changeToRemoteView;
    private ImageView leftMenuView;
    /**
     * Replaced by a new instance on each showPopMenu call.
     */
    PopMenu popMenu;
    private ReplaceBadKeyHintFrameLayout remoterLayout;
    /**
     * Lit by signalSent notifications and switched off again by ResetRedDotTask.
     */
    ImageView redDotView;
    private TextView titleView;

    /**
     * A single character from '0' to '9', or "-/--", is shown by closing the drawer and checking
     * the numeric-pad radio button; any other key is searched in the drawer's extra-key grid. For
     * example "7" takes the first path, while "10", having two characters, takes the second. A
     * null key does nothing.
     */
    void locateKey(String key) {
        if (key != null) {
            int childCount;
            // Child 0 of the wrapper is the inflated layout added in onCreateView.
            RadioButton matchGearButton = findNumPadButton((ViewGroup) this.remoterLayout.getChildAt(0));
            SlidingDrawer drawer = (SlidingDrawer) findView(R.id.remoter_slidingdrawer);
            if ((key.length() != 1 || key.charAt(0) < '0' || key.charAt(0) > '9') && !"-/--".equals(key)) {
                GridView gridView = null;
                if (drawer != null) {
                    gridView = (GridView) drawer.findViewById(R.id.remoter_extpad);
                }
                Adapter adapter = gridView != null ? gridView.getAdapter() : null;
                // Without the drawer, its grid or the grid's adapter, nothing changes for a
                // non-numeric key.
                if (adapter != null) {
                    boolean isFind = false;
                    childCount = adapter.getCount();
                    // Compares against each IrKey's fkey and stops at the first equal one.
                    for (int i = 0; i < childCount; i++) {
                        if (key.equals(((IrData.IrKey) adapter.getItem(i)).fkey)) {
                            isFind = true;
                            break;
                        }
                    }
                    // Found means the drawer is opened if still closed; not found means it is
                    // closed if open. In both cases a checked numeric-pad button is clicked first.
                    if (isFind) {
                        if (matchGearButton != null && matchGearButton.isChecked()) {
                            matchGearButton.performClick();
                        }
                        if (!drawer.isOpened()) {
                            drawer.open();
                            return;
                        }
                        return;
                    }
                    if (matchGearButton != null && matchGearButton.isChecked()) {
                        matchGearButton.performClick();
                    }
                    if (drawer.isOpened()) {
                        drawer.close();
                        return;
                    }
                    return;
                }
                return;
            }
            if (drawer != null && drawer.isOpened()) {
                drawer.close();
            }
            // performClick on an unchecked RadioButton checks it and runs its click listener, so
            // the numeric pad is shown the same way a tap would show it.
            if (matchGearButton != null && !matchGearButton.isChecked()) {
                matchGearButton.performClick();
            }
        }
    }

    @Override
    public boolean isBackDisabled() {
        return super.isBackDisabled();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so the registry holds this fragment only
        // while its views exist.
        ReceiverRegistry.getInstance().register(this, NotificationType.signalSent, false);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Final, so subclasses supply their layout through getLayoutId rather than overriding this.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent so it can be added to the wrapper below.
        View view = inflater.inflate(getLayoutId(), null, false);
        this.remoterLayout = new ReplaceBadKeyHintFrameLayout(inflater.getContext());
        // The background moves from the inflated root to the wrapper, so it is drawn once behind
        // the whole layout.
        Drawable drawable = view.getBackground();
        this.remoterLayout.setBackgroundDrawable(drawable);
        view.setBackgroundDrawable(null);
        this.remoterLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.remoterLayout.addView(view);
        this.remoterLayout.setOnAnimationEndListener(new AnimationEndListener(this));
        return this.remoterLayout;
    }

    @Override
    public void onDestroyView() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.signalSent, false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // locateKey runs on every resume but returns at once while hintKey is null.
        super.onResume();
        Logger.logDebug("hint key:" + hintKey);
        locateKey(hintKey);
        // A pending hint is handed to the wrapper and consumed; without one, any hint left from an
        // earlier resume is cleared.
        if (hintKey != null) {
            this.remoterLayout.setHintFkey(hintKey);
            hintKey = null;
        } else if (this.remoterLayout.getHintFkey() != null) {
            this.remoterLayout.setHintFkey(null);
        }
    }

    /**
     * Depth-first search in child order for the RadioButton whose content description equals the
     * num-pad string; returns the first match, or null when none exists.
     */
    RadioButton findNumPadButton(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if ((childAt instanceof RadioButton) && getString(R.string.content_desc_num_pad).equals(childAt.getContentDescription())) {
                return (RadioButton) childAt;
            }
            if (childAt instanceof ViewGroup) {
                RadioButton findNumPadButton = findNumPadButton((ViewGroup) childAt);
                if (findNumPadButton != null) {
                    return findNumPadButton;
                }
            }
        }
        return null;
    }

    @Override
    protected int getActionBarLayoutId() {
        return R.layout.layout_common_actionbar_title;
    }

    protected void setTitleText(String title) {
        // Ignored before the action-bar views are found and for null or empty titles.
        if (this.titleView != null && !TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
    }

    @Override
    protected void setActionBarCustomView(int layoutId) {
        // The custom view has to be set before initActionBarViews looks up its children.
        super.setActionBarCustomView(layoutId);
        initActionBarViews();
    }

    private void initActionBarViews() {
        this.redDotView = (ImageView) getActionBarCustomView().findViewById(R.id.common_red_dot);
        this.titleView = (TextView) getActionBarCustomView().findViewById(R.id.common_actionbar_title);
        this.changeToRemoteView = (ImageView) getActionBarCustomView().findViewById(R.id.common_change_to_remote);
        this.leftMenuView = (ImageView) getActionBarCustomView().findViewById(R.id.common_actionbar_leftmenu);
        this.leftMenuView.setImageResource(R.drawable.action_icon_side);
        // The left area goes to BackClickListener2, the right menu's click to MenuClickListener
        // and its long click to RemoterIdLogListener, and the change-to-remote icon to
        // onViewClicked through ViewClickDelegate.
        getActionBarCustomView().findViewById(R.id.common_actionbar_leftview).setOnClickListener(new BackClickListener2(this));
        View rightMenu = getActionBarCustomView().findViewById(R.id.common_open_rightmenu);
        rightMenu.setOnClickListener(new MenuClickListener(this));
        rightMenu.setOnLongClickListener(new RemoterIdLogListener(this));
        this.changeToRemoteView.setOnClickListener(new ViewClickDelegate(this));
    }

    @Override
    public void onNotification(ReceiverRegistry.Message2 msg) {
        // Only signalSent is handled: the dot is lit now and ResetRedDotTask switches it off 1000
        // ms later through AppExecutor.
        if (msg.what == NotificationType.signalSent) {
            this.redDotView.setImageResource(R.drawable.light_on);
            AppExecutor.postDelayed(new ResetRedDotTask(this), 1000L);
        }
    }

    /**
     * Hooks for subclasses; the base versions handle nothing and return false.
     */
    protected boolean onViewLongClicked(View v) {
        return false;
    }

    protected boolean onViewClicked(View v) {
        return false;
    }

    protected boolean onViewTouched(View v) {
        return false;
    }

    protected boolean hasMatchInfo(Device device) {
        // True when an order of 0 or more is set or the key is non-empty; an order of -1 with an
        // empty key counts as no match info.
        return device.getOrder() > -1 || !TextUtils.isEmpty(device.getKey());
    }

    protected void setLeftMenuIcon(int resId, int paddingDp) {
        this.leftMenuView.setImageResource(resId);
        // Zero clears the padding; any other value is converted from dp to pixels and applied to
        // all four sides.
        if (paddingDp == 0) {
            this.leftMenuView.setPadding(0, 0, 0, 0);
            return;
        }
        this.leftMenuView.setPadding(UiUtils.dpToPx((float) paddingDp), UiUtils.dpToPx((float) paddingDp), UiUtils.dpToPx((float) paddingDp), UiUtils.dpToPx((float) paddingDp));
    }

    protected void showPopMenu(List<PopMenu.PopMenuItem> list) {
        // Item clicks reach onPopMenuItemSelected through PopMenuItemListener.
        this.popMenu = new PopMenu(getActivity());
        this.popMenu.setItems(list);
        this.popMenu.setOnItemClickListener(new PopMenuItemListener(this));
    }

    protected void onPopMenuItemSelected(PopMenu.PopMenuItem item) {
    }

    protected void sendKey(String key) {
        // The key is logged by device type: type 1 goes to ReportManager, type 3 to
        // AnalyticsUtils, and other types are not logged.
        int i = DeviceManager.getInstance().getOrCreateDevice().getType();
        if (i == 1) {
            ReportManager.getInstance().reportUserAction("remote_key", key);
        } else if (i == 3) {
            AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, key);
        }
        IRPannel pannel = DeviceManager.getInstance().getPannel();
        // Nothing is sent without a current panel or with an empty key, though the logging above
        // has already run.
        if (pannel != null && !TextUtils.isEmpty(key)) {
            // A result of 2 adds a toast; the activity is told the key was sent whatever the
            // result.
            if (pannel.sendKey(key) == 2) {
                DialogUtils.showToastResId(R.string.the_key_add_but_not_learn);
            }
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onKeySent();
            }
        }
    }

    protected void setChangeToRemoteVisibility(int visible) {
        // Does nothing until initActionBarViews has found the view.
        if (this.changeToRemoteView != null) {
            this.changeToRemoteView.setVisibility(visible);
        }
    }
}
