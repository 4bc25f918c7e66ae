/*
 * Base for the app's fragments. onCreateView inflates getLayoutId(). onActivityCreated then stores
 * the view as rootView, applies the optional action-bar layout, and calls onBindViews,
 * onSetListeners and onLoadData in that order, so subclasses find their views before wiring and
 * loading. Registry messages arrive through the final onMessage and are forwarded to the
 * overridable onNotification.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.control.StepListener;
import com.hzy.tvmao.utils.Logger;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements StepListener, View.OnClickListener,
        ReceiverRegistry.Listener {
    /**
     * The root view of this fragment.
     */
    protected View rootView;

    /**
     * Returns null until onActivityCreated has set rootView.
     */
    protected View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onSetListeners() {

    }


    /**
     *布局resId
     * @return
     */
    protected abstract int getLayoutId();

    /**
     *actionbar 自定义布局id，不大于0时不设置
     * @return
     */
    protected int getActionBarLayoutId() {
        // Any value not above 0, such as this -1, leaves the action bar untouched.
        return -1;
    }

    protected void setActionBarCustomView(int layoutId) {
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // Passing the single flag replaces all other display options, so the default title and
            // home icon are turned off.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(layoutId);
        }
    }

    protected View getActionBarCustomView() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            return actionBar.getCustomView();
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView is assigned here, not in onCreateView, so findView and setKeyListener do
        // nothing useful before this point.
        rootView = getView();

        // 设置actionbar
        int layoutId = getActionBarLayoutId();
        if (layoutId > 0) {
            setActionBarCustomView(layoutId);
        }

        onBindViews();
        onSetListeners();
        onLoadData();
    }

    @Override
    public void onClick(View v) {
        Logger.logDebug("onlick  base");
    }

    public void onBundleReady(Bundle arg) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(getClass().getSimpleName() + ":onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        // Falls back to a blank View so the fragment never returns null from this method.
        if (v == null) {
            Logger.logInfo("oh no,  you did not set content view");
            v = new View(getActivity());
        }
        return v;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug(getClass().getSimpleName() + ":onDestroy");
        super.onDestroy();
    }

    public void setKeyListener(View.OnKeyListener listener) {
        if (rootView != null) {
            // The view has to be focusable in touch mode and hold focus for key events to reach
            // the listener.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(listener);
        }
    }

    @Override
    public final void onMessage(ReceiverRegistry.Message2 msg) {
        onNotification(msg);
    }

    public void onNotification(ReceiverRegistry.Message2 msg) {
    }

    public boolean isBackDisabled() {
        // Back is allowed by default; subclasses return true to block it.
        return false;
    }
}
