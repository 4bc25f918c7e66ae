/*
 * Static helpers that hide or show the soft keyboard through the system InputMethodManager.
 */
package com.hzy.tvmao.utils.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

/**
 * 软键盘帮助类
 */
public class SoftKeyboardUtils {


    public static void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) TmApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only while an input method is active, using the given view's window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View v) {
        Logger.logDebug("显示软件盘在manager中1");
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden but hides it when it is already
        // showing.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Same toggle as above, using the application context instead of a view.
     */
    public static void showKeyboard() {
        Logger.logDebug("显示软件盘在manager中2");
        InputMethodManager imm = (InputMethodManager) TmApp.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
