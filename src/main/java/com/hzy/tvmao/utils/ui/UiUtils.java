/*
 * Small UI helpers: dp/px conversion from the application's display density, layout inflation, a
 * pressed-state drawable, the visible frame's top, a 500 ms global tap gate, and a reflective
 * lookup of a constant's name.
 */
package com.hzy.tvmao.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

import java.lang.reflect.Field;

public class UiUtils {
    /**
     * Shared by every caller of isTapAllowed; only EnableTapRunnable sets it back to true.
     */
    static boolean tapEnabled = true;

    public static int pxToDp(float pxValue) {
        final float scale = TmApp.getInstance().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating in order to round: 100 px at density 3 gives 33.3 + 0.5, cut
        // to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    //传入parent获取view
    public static View inflateInGroup(final int resId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    //传入context获取view
    public static View inflateFromContext(final int resId, Context context) {
        return LayoutInflater.from(context).inflate(resId, null, false);
    }

    public static int dpToPx(float dipValue) {
        final float scale = TmApp.getInstance().getResources().getDisplayMetrics().density;
        // Same rounding: 13 dp at density 2.75 gives 35.75 + 0.5, cut to 36.
        return (int) (dipValue * scale + 0.5f);
    }

    //自动切换按键点击状态,默认存在按下状态
    public static StateListDrawable createStateDrawable(int onstate, int downState) {
        final Resources resources = TmApp.getInstance().getResources();
        final StateListDrawable result = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so pressed, focused, checked and
        // disabled all show downState, and only a plain enabled view shows onstate; the enabled
        // entry must stay last.
        result.addState(new int[]{
                android.R.attr.state_pressed
        }, resources.getDrawable(downState));
        result.addState(new int[]{
                android.R.attr.state_focused
        }, resources.getDrawable(downState));
        result.addState(new int[]{
                android.R.attr.state_checked
        }, resources.getDrawable(downState));
        result.addState(new int[]{
                -android.R.attr.state_enabled
        }, resources.getDrawable(downState));
        result.addState(new int[]{
                android.R.attr.state_enabled
        }, resources.getDrawable(onstate));
        return result;
    }

    public static int getStatusBarHeight(Activity context) {
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * The first tap closes the gate and schedules EnableTapRunnable 500 ms later; taps in between
     * get false.
     */
    public static boolean isTapAllowed() {
        if (tapEnabled) {
            tapEnabled = false;
            AppExecutor.postDelayed(new EnableTapRunnable(), 500);
            return true;
        }
        Logger.logDebug("Multiple Taps was intercepted");
        return false;
    }

    /**
     * 根据class以及值获取到field名称
     */
    public static String getFieldNameByValue(Class className, int value) {
        // Returns the first declared field, in getDeclaredFields order, whose int value equals
        // value, or null if none does. Instance fields and non-int fields throw and are skipped.
        Field[] fields = className.getDeclaredFields();
        for (int j = 0, le = fields.length; j < le; j++) {
            Field f = fields[j];
            try {
                f.setAccessible(true);
                if (value == f.getInt(null)) {
                    return f.getName();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException | NullPointerException e) {
                // Instance field or a static field that cannot be read as int; skip it.
            }
        }
        return null;

    }

}
