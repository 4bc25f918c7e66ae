package com.hzy.tvmao.utils.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈管理工具类。
 */
public class ActivityStack {

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static ActivityStack 	instance;

    /**
     * Created by the first pushActivity. Every other method that reads it needs at least one push
     * first.
     */
    private Stack<Activity> 		activities;

    private ActivityStack() {
    }

    /**
     * 延迟初始化的单例。
     *
     * @return ActivityStack的单例
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * activity入栈
     *
     * @param activity 当前的activity
     */
    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        // Added at the end. The last element is the top for getTopActivity and finishTopActivity.
        activities.add(activity);
    }

    /**
     * 删除activity
     *
     * @param activity 要删除的activity
     */
    public void removeActivity(Activity activity) {
        // A null activity is ignored. An activity not on the stack is still finished.
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        // Runs in this order: release IR, finish activities, send APP_EXIT, report to analytics,
        // exit. An exception while releasing IR or finishing activities skips only the rest of
        // those two steps.
        try {
            // 释放红外资源
            IrManager.getInstance().release();
            // 关闭所有的activity
            finishAllActivities();
        } catch (Exception e) {
        }
        ReceiverRegistry.getInstance().sendEvent(NotificationType.APP_EXIT);
        // 友盟统计
        MobclickAgent.onKillProcess(TmApp.getInstance());
        // 关闭当前的进程
        System.exit(0);
        Logger.logDebug("App was finished");
    }

    /**
     * Returns the top Activity object currently in the stack.
     */
    public Activity getTopActivity() {
        // Throws NoSuchElementException when the stack is empty.
        return activities.lastElement();
    }

    /**
     * 关闭所有的activity
     *
     **/
    public void finishAllActivities() {
        // Entries are finished in push order and removed only by the clear afterwards, so indexes
        // stay valid during the loop. Null entries are skipped.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).getClass();
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    /**
     * Finish top activity of the stack
     */
    public void finishTopActivity() {
        // Throws NoSuchElementException when the stack is empty. Otherwise it removes and finishes
        // the top activity.
        Activity activity = activities.lastElement();
        removeActivity(activity);
    }

    /**
     * Finish activities with specified class
     *
     * @param cls Specified class
     */
    public void finishActivity(Class<?> cls) {
        // Removes through the iterator so the loop can go on after a match. Only the exact class
        // matches, not subclasses.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (cls.equals(activity.getClass())) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * 启动界面。
     *
     * @param context 上下文环境
     * @param clazz   所要打开的Activity的Class
     */
    public void startActivity(Context context, Class<? extends Activity> clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    /**
     * 启动界面。
     *
     * @param context 上下文环境
     * @param clazz   所要打开的Activity的Class
     * @param extras  所要带过去的参数
     */
    public void startActivityWithExtras(Context context, Class<? extends Activity> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
