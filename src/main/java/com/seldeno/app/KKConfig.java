/*
 * Static configuration switches. init reads app meta-data once to set isIntl and, optionally, a
 * debug level, which is stored through SPUtil under KEY_DEBUG_MODE so later checks read it back
 * from there. Because isMain always returns true, the switches built on it are fixed: remote
 * share, AC spec mode and drama are on, and autoSendMatch is off.
 */
package com.seldeno.app;

import meta.MetaReader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.seldeno.app.utils.SPUtil;

import java.util.Map;

/**
 * 配置，开关，接口
 */
public class KKConfig {

    public static final String KEY_DEBUG_MODE = "KEY_DEBUG_MODE";

    public static boolean isIntl;// 国内外
    public static boolean stbCity = false;

    public enum DbgMode {
        Normal(0),
        UserTest(1),
        DevTest(2),
        KKTest(100);
        public final int v;

        DbgMode(int v) {
            this.v = v;
        }

        /**
         * Returns null for any number not listed, for example 5.
         */
        public static DbgMode getByValue(int v) {
            for (DbgMode item : values()) {
                if (item.v == v) {
                    return item;
                }
            }
            return null;
        }
    }

    public static void init(Context app) {

        Map<String, Object> bundle = MetaReader.getMetaData(app);

        if(bundle != null) {
            isIntl = "1".equals(bundle.get("intl"));

            // A numeric dbg value that is not a listed level, such as "3", reaches setDebug as
            // null and is stored as Normal (0).
            String dbg = (String) bundle.get("dbg");
            if(null != dbg && TextUtils.isDigitsOnly(dbg)) {
                setDebug(DbgMode.getByValue(Integer.parseInt(dbg)));
            }
        }
    }

    public static boolean isMain() {
        return true;
    }

    public static boolean isIntlApk() {
        return isIntl;
    }

    public static void setDebug(DbgMode mode) {
        if(null == mode) {
            mode = DbgMode.Normal;
        }
        SPUtil.getInstance().putInt(KEY_DEBUG_MODE, mode.v);
    }

    public static boolean isInnerDebug() {
        // Only a stored value of 100 or more counts, so UserTest and DevTest do not turn this on.
        return SPUtil.getInstance().getInt(KEY_DEBUG_MODE, 0) >= DbgMode.KKTest.v;
    }

    public static boolean isDebug() {
        return isInnerDebug();
    }

    public static boolean isDevTest() {
        // True for a stored value of 2 or above, that is DevTest and KKTest.
        return SPUtil.getInstance().getInt(KEY_DEBUG_MODE, 0) >= DbgMode.DevTest.v;
    }

    public static boolean isBleOn() {
        // Needs Android 9 (API 28) or newer together with the KKTest level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isDebug();
    }

    public static boolean isRemoteShareOn() {
        return isMain();
    }

    public static boolean isAcSpecModeOn() {
        return isMain();
    }

    public static boolean isShowDrama() {
        return isMain();
    }

    public static boolean showSendLog() {
        return isDebug();
    }

    public static boolean autoSendMatch() {
        return !isMain();
    }

    public static boolean stbToCity() {
        return stbCity;
    }
}
