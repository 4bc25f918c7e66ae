package com.seldeno.app.utils.listener;

import android.content.Context;
import android.util.Log;

import com.hzy.tvmao.interf.IRequestResult2;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.task.SDKTaskManager;

/**
 * Listener of one SDK request that belongs to a screen: it joins the screen's SDKTaskManager, so
 * closing the screen cancels it. A failure is shown as a toast unless a subclass overrides onFail.
 */
public abstract class KKRequestListener<T> implements IRequestResult2<T> {

    public static final String TAG = "KKRequestListener";

    private SDKTaskManager taskManager;
    private boolean cancelled;

    /**
     * The task manager of the screen behind the context (a BaseActivity), or null for any other
     * context.
     */
    public static SDKTaskManager getTaskManager(Context context) {
        Object activity = context instanceof BaseActivity ? context : ViewUtil.getActivity(context);
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getSdkTaskManager();
        }
        return null;
    }

    public KKRequestListener(Context context) {
        this(context == null ? null : getTaskManager(context));
    }

    public KKRequestListener(SDKTaskManager taskManager) {
        this.taskManager = taskManager;
        if (taskManager != null) {
            taskManager.addTask(this);
        }
    }

    public SDKTaskManager getTaskManager() {
        return taskManager;
    }

    public void cancelTask() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onFail(Integer errorCode, String msg) {
        Log.e(TAG, "onFail: " + errorCode + " " + msg);
        if (!cancelled && msg != null) {
            TipsUtil.toast(msg);
        }
    }
}
