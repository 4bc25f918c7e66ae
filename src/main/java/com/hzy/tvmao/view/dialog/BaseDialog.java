/*
 * Base for the app's dialogs. It drops the title bar and sizes each dialog to 90% of the screen
 * width when a layout resource is set; subclasses can change the window params further through
 * adjustParams. It keeps optional confirm and cancel listeners that subclasses fire with a result
 * of type T. It also holds a lazily built progress dialog and offers helpers that find the
 * Activity behind a context.
 */
package com.hzy.tvmao.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.hzy.tvmao.utils.ui.DialogUtils;

/**
 * 自定义Dialog基类{@link #adjustParams}方法调整参数,可动态定制Dialog大小和位置
 */
@SuppressWarnings("unchecked")
public class BaseDialog<T> extends Dialog {
    // Dialog确认按钮的监听器
    private ConfirmListener<T> confirmListener;
    // Dialog取消按钮的监听器
    private CancelListener<T> cancelListener;
    /**
     * 加载对话框
     */
    Dialog loadingDialog;

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * 自适应屏幕宽度
     */
    private void adjustWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is 90% of the display width in pixels, e.g. 1080 px gives 972; adjustParams may
        // overwrite any field before setAttributes applies them.
        p.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f);

        adjustParams(p);

        window.setAttributes(p);
    }

    /**
     * Returns this so the two listener setters can be chained.
     */
    public BaseDialog<T> setConfirmListener(ConfirmListener<T> confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }

    /**
     * 处理确认按钮事件.
     */
    protected void notifyConfirm(T result) {
        // With no listener set, the result is dropped silently.
        if (confirmListener != null) {
            confirmListener.onConfirm(this, result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is added, so it comes before
        // super.onCreate and before a subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload resizes the window; the View-based setContentView overloads leave
        // the width as the platform sets it.
        adjustWidth();
    }

    public BaseDialog<T> setCancelListener(CancelListener<T> cancelListener) {
        this.cancelListener = cancelListener;

        return this;
    }

    protected void notifyCancel(T result) {
        if (cancelListener != null) {
            cancelListener.onCancel(this, result);
        }
    }

    public Activity getActivity() {
        return getActivity(this);
    }

    public static Activity getActivity(Dialog dialog) {
        return getActivity(dialog.getContext());
    }

    /**
     * Checks the context itself and one ContextWrapper level below it; a context wrapped twice, or
     * not backed by an Activity, yields null.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context wrapper = ((ContextWrapper) context).getBaseContext();
            if (wrapper instanceof Activity) {
                return (Activity) wrapper;
            }
        }

        return null;
    }

    /**
     * 显示加载动画
     */
    protected void showLoading(boolean cancancel) {
        // The progress dialog is built once and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialog(getContext());
        }
        loadingDialog.setCancelable(cancancel);
        // A non-cancelable call clears the key listener; a cancelable call keeps whatever key
        // listener was set before.
        if (!cancancel) {
            loadingDialog.setOnKeyListener(null);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载对话框.
     */
    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * No-op hook, called by adjustWidth after the 90% width is set and before the params are
     * applied.
     */
    protected void adjustParams(android.view.WindowManager.LayoutParams p) {
    }

    /**
     * 取消按钮监听.
     */
    public interface CancelListener<T> {
        void onCancel(Dialog dialog, T data);
    }

    /**
     * 确认按钮事件.
     */
    public interface ConfirmListener<T> {
        void onConfirm(Dialog dialog, T data);
    }
}
