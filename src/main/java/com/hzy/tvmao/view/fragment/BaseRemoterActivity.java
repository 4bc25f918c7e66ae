/*
 * Base activity for remote-control screens that puts a shared title bar with a back icon and a
 * red-dot indicator on each subclass. In onCreate it registers for SIGNAL_SENT notifications
 * before the superclass setup runs, then installs the common title layout, whose views
 * setActionBarCustomView wires up. Each SIGNAL_SENT switches the red dot to the lit drawable and
 * posts a LightOffRunnable 800 ms later. onDestroy removes the registration for that same type.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.seldeno.app.R;

public abstract class BaseRemoterActivity extends BaseActivity {
    ImageView redDot;
    private ImageView leftMenuIcon;
    private TextView titleText;

    /**
     * Every lookup reads getActionBarCustomView(), so this runs only after the superclass has
     * installed the custom view.
     */
    private void initActionBarViews() {
        this.redDot = (ImageView) getActionBarCustomView().findViewById(R.id.common_red_dot);
        this.titleText = (TextView) getActionBarCustomView().findViewById(R.id.common_actionbar_title);
        this.leftMenuIcon = (ImageView) getActionBarCustomView().findViewById(R.id.common_actionbar_leftmenu);
        this.leftMenuIcon.setImageResource(R.drawable.action_icon_back);
        this.leftMenuIcon.setPadding(0, 0, 0, 0);
        // The right-menu button keeps its space in the layout but is not shown.
        getActionBarCustomView().findViewById(R.id.common_open_rightmenu).setVisibility(View.INVISIBLE);
        // Clicks anywhere in the left view group go to BackClickListener, not only clicks on the
        // icon.
        getActionBarCustomView().findViewById(R.id.common_actionbar_leftview).setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void setActionBarCustomView(int layoutId) {
        // The superclass call comes first so that the lookups in initActionBarViews find the newly
        // inflated views.
        super.setActionBarCustomView(layoutId);
        initActionBarViews();
    }

    @Override
    protected boolean interceptBackPress() {
        return super.interceptBackPress();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // This pairs with the unregister in onDestroy, and both calls must name the same
        // notification type.
        ReceiverRegistry.getInstance().register(this, NotificationType.SIGNAL_SENT);
        super.onCreate(bundle);
        setActionBarCustomView(R.layout.layout_common_actionbar_title);
    }

    @Override
    protected void onDestroy() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.SIGNAL_SENT);
        super.onDestroy();
    }

    /**
     * iconRes is a drawable resource. paddingDp is padding in dp applied to all four sides; 0 means
     * no padding.
     */
    public void setLeftIcon(int iconRes, int paddingDp) {
        this.leftMenuIcon.setImageResource(iconRes);
        // Any non-zero value is converted per side through UiUtils.dpToPx. For example, paddingDp
        // 8 becomes dpToPx(8.0f) on all four sides, and the pixel count depends on screen density.
        if (paddingDp == 0) {
            this.leftMenuIcon.setPadding(0, 0, 0, 0);
        } else {
            float f = paddingDp;
            this.leftMenuIcon.setPadding(UiUtils.dpToPx(f), UiUtils.dpToPx(f), UiUtils.dpToPx(f), UiUtils.dpToPx(f));
        }
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 message2) {
        if (message2.what == NotificationType.SIGNAL_SENT) {
            this.redDot.setImageResource(R.drawable.light_on);
            // Each signal posts its own delayed runnable, so several signals within 800 ms queue
            // several runnables.
            AppExecutor.postDelayed(new LightOffRunnable(this), 800L);
        }
    }

    @Override
    public void setActionBarTitle(String title) {
        // titleText is null until the action bar views have been looked up, and a title set before
        // then is dropped. The left view's content description is set to the same title.
        if (this.titleText != null) {
            this.titleText.setText(title);
            getActionBarCustomView().findViewById(R.id.common_actionbar_leftview).setContentDescription(title);
        }
    }
}
