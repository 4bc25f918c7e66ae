/*
 * Writes Android log entries whose tag names the calling class, method and line, found by reading
 * a fixed depth of the current stack. i and e always log, debugIfEnabled logs only when
 * KKConfig.isDebug() is true, and d has an empty body.
 */
package com.seldeno.app.utils;

import android.text.TextUtils;
import android.util.Log;

import com.seldeno.app.KKConfig;

/**
 * 程序日志类
 */
public class LogUtil {

    public static final String customTagPrefix = "";//tag前缀
    public static final String TAG = "kkappv2";

    /**
     * 生成tag
     */
    private static String generateTag(StackTraceElement caller) {
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
        return !TextUtils.isEmpty(customTagPrefix) ? ":" + tag : tag;
    }

    /**
     * 获取调用者的栈帧
     */
    private static StackTraceElement getCallerStackTraceElement() {
        // Index 4 skips the stack-walking frames, this method and the public LogUtil method, which
        // lands on the code that called LogUtil. Routing through one more helper would shift the
        // result by one frame.
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * 调试日志,当前不输出
     *
     * @param msg
     */
    public static void d(String msg) {
    }

    public static void debugIfEnabled(String msg) {
        if (KKConfig.isDebug()) {
            StackTraceElement caller = getCallerStackTraceElement();
            String tag = generateTag(caller);
            Log.d(tag, msg);
        }

    }


    public static void i(String msg) {
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);
        Log.e(tag, msg);
    }

}
