/*
 * Places a content layout under a shared toolbar layout, either as an activity's content view or
 * as a returned root for fragments, then drives the toolbar's title, red-dot icon and
 * connection-status text. setContentView and both wrap methods take the root from
 * R.layout.toolbar_layout_2. wrapInner then finds the toolbar and its child views and adds the
 * content below the toolbar with constraints. A title or long-click listener set before wrapping
 * is stored and applied when wrapping happens. setRedDot, showRedDot and showBleStatus skip views
 * that do not exist yet.
 */
package com.seldeno.app.utils.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.app.R;
import com.seldeno.app.uikit.data.ResText;

import java.util.function.IntConsumer;

public class ToolbarUtil {
    private Toolbar toolbar;
    private ViewGroup rootView;
    private ResText resTitle;
    private TextView tvTitle;
    private TextView tv_toolbar_status;
    private ImageView ivRedDot;
    private View.OnLongClickListener titleClickListener;
    private View contentView;

    public View getContentView() {
        return contentView;
    }

    public View getRootView() {
        return rootView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**************************************************************
     *
     * 让activity使用共通的toolbar布局
     *
     *************************************************************/
    public void setContentView(IntConsumer host, AppCompatActivity act, int layout) {
        // host must set the activity content from this layout id, for example the activity's own
        // setContentView; the root has to exist before the lookup below.
        host.accept(R.layout.toolbar_layout_2);

        // The constraints added in wrapInner only take effect if this root is a ConstraintLayout.
        rootView = (ViewGroup) act.findViewById(R.id.root);

        wrapInner(act.getLayoutInflater(), layout);

        // setToolbar runs after setSupportActionBar so that getSupportActionBar returns this
        // toolbar's bar and the up arrow can be enabled.
        act.setSupportActionBar(toolbar);
        setToolbar(toolbar, act.getSupportActionBar());
    }

    /**
     * 设置自定义布局的view, 用于自己单独设置布局
     */
    public View setCustomView(AppCompatActivity act, int layout) {
        // Inflates into the toolbar with attachToRoot true, so the returned view is the toolbar,
        // not the inflated layout.
        return act.getLayoutInflater().inflate(layout, toolbar, true);
    }

    /**
     * 红点可见时切换其图标
     */
    public void setRedDot(boolean on) {
        // Only changes the icon while the dot is visible; a hidden dot keeps its old image until
        // it is shown.
        if (ivRedDot != null && ivRedDot.getVisibility() == View.VISIBLE) {
            ivRedDot.setImageResource(on ? R.drawable.red_dot_on : R.drawable.red_dot_off);
        }
    }

    /**
     * 红点的显示与消失
     */
    public void showRedDot(boolean needToShowRedDot) {
        if (ivRedDot != null) {
            ivRedDot.setVisibility(needToShowRedDot ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 提示的显示
     *
     * @param status 0 没连接    1 正在连接    2 连接成功   3 连接失败
     */
    public void showBleStatus(int status) {
        // A visible dot gets the bluetooth icon whatever the status.
        if (ivRedDot != null && ivRedDot.getVisibility() == View.VISIBLE) {
            ivRedDot.setImageResource(R.drawable.ic_bluetooth_24dp); //设置红点图标
        }
        if (tv_toolbar_status != null) {
            tv_toolbar_status.setVisibility(View.VISIBLE);
            // Status values outside 0 to 3 keep the previous text and colour, but the view is
            // still made visible.
            switch (status) {
                case 0:
                    tv_toolbar_status.setText(R.string.ble_link_status0);
                    tv_toolbar_status.setTextColor(Color.BLACK);
                    break;
                case 1:
                    tv_toolbar_status.setText(R.string.ble_link_status1);
                    tv_toolbar_status.setTextColor(Color.BLUE);
                    break;
                case 2:
                    tv_toolbar_status.setText(R.string.ble_link_status2);
                    tv_toolbar_status.setTextColor(tv_toolbar_status.getResources().getColor(R.color.main));
                    break;
                case 3:
                    tv_toolbar_status.setTextColor(Color.RED);
                    tv_toolbar_status.setText(R.string.ble_link_fail);
                    break;
            }
        }


    }

    /**
     * Both views must already exist, so call this only after wrapping.
     */
    public void setStatusClick(View.OnClickListener listener) {
        tv_toolbar_status.setOnClickListener(listener);
        ivRedDot.setOnClickListener(listener);
    }

    /**
     * 快捷的重载
     */
    private void wrapInner(LayoutInflater inflater, int layout) {
        // rootView is passed only for layout params and not attached; the overload below adds the
        // view.
        wrapInner(inflater, inflater.inflate(layout, rootView, false));
    }

    private void wrapInner(LayoutInflater inflater, View layout) {
        contentView = layout;

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        // Clears the built-in title so that only the custom title view shows text.
        toolbar.setTitle("");
        tvTitle = toolbar.findViewById(R.id.tv_tool_bar_title);
        ivRedDot = toolbar.findViewById(R.id.tv_tool_bar_red_dot);
        tv_toolbar_status = toolbar.findViewById(R.id.tv_toolbar_status);

        // Applies a listener or title set before the views existed.
        if (titleClickListener != null) {
            tvTitle.setOnLongClickListener(titleClickListener);
        }
        if (resTitle != null) {
            resTitle.setToView(tvTitle);
        }

        // Height 0 is match-constraint: with the top tied to the toolbar and the bottom to the
        // parent, the content fills the space under the toolbar.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params.topToBottom = R.id.toolbar;//垂直以toolbar为标准
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;//底部充满父控件
        rootView.addView(contentView, params);
    }

    /**
     * 使用通用的toolbar，由参数determine其他参数
     */
    public View wrap(LayoutInflater inflater, int layout, ViewGroup parent) {
        // The root is not attached to parent; the caller attaches or returns it.
        rootView = (ViewGroup) inflater.inflate(R.layout.toolbar_layout_2, parent, false);
        wrapInner(inflater, layout);
        // With no ActionBar only the elevation is reset, and no up arrow is enabled.
        setToolbar(toolbar, null);
        return rootView;
    }

    /**
     * 使用通用的toolbar，由参数determine其他参数
     */
    public View wrap(LayoutInflater inflater, View layout, ViewGroup parent) {
        rootView = (ViewGroup) inflater.inflate(R.layout.toolbar_layout_2, parent, false);
        wrapInner(inflater, layout);
        setToolbar(toolbar, null);
        return rootView;
    }


    /*******************************************
     *
     * 设置保证所有toolbar在所有手机上都一样
     *
     ********************************************/
    private void setToolbar(Toolbar toolbar, ActionBar actionBar) {
        toolbar.setElevation(0f);

        if (actionBar != null) {//标准布局
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Stores the title so that a later wrap applies it, and shows it at once if the views exist;
     * title must not be null.
     */
    public void setTitle(ResText title) {
        if (tvTitle != null) {
            title.setToView(tvTitle);
        }
        resTitle = title;
    }

    /**
     * Kept for later wrapping and applied immediately when the title view exists.
     */
    public void setTitleClickListener(View.OnLongClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
        if (tvTitle != null) {
            tvTitle.setOnLongClickListener(titleClickListener);
        }
    }
}
