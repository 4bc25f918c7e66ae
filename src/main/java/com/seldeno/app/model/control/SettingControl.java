/*
 * Reads and writes app settings in shared preferences, either directly through SPUtil keys or by
 * returning SpBool, SpInt, SpStr and SpIntArray wrappers, each bound to a key in one of SpMgr's
 * stores. The first-launch flag, the stored country code and the build's international mode
 * together decide whether a country still has to be chosen.
 */
package com.seldeno.app.model.control;

import android.text.TextUtils;


import com.seldeno.app.KKConfig;
import com.seldeno.app.R;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.sharepre.edit.SpBool;
import com.seldeno.app.utils.sharepre.edit.SpInt;
import com.seldeno.app.utils.sharepre.edit.SpIntArray;
import com.seldeno.app.utils.sharepre.edit.SpStr;

public class SettingControl {

    /**
     * Defaults to true until setNoFirstIn stores false.
     */
    public static boolean isFirstIn() {
        return SPUtil.getInstance().getBoolean("isFirstIn", true);
    }

    public static void setNoFirstIn() {
        SPUtil.getInstance().putBoolean("isFirstIn", false);
    }

    public static void setVibrate(Vibrate vibrate) {
        // Stored by ordinal, so reordering the Vibrate constants would change what saved values
        // mean.
        SPUtil.getInstance().putInt("SettingControl-setVibrate",
                vibrate.ordinal());
    }

    public static String getCountryCode() {
        return SPUtil.getInstance().getString("current_country_code", null);
    }

    public static Vibrate getVibrate() {
        // Falls back to center when nothing is stored.
        int defaultIdx = Vibrate.center.ordinal();
        int index = SPUtil.getInstance().getInt("SettingControl-setVibrate", defaultIdx);

        return Vibrate.values()[index];
    }

    public static boolean isIntlMode() {
        return KKConfig.isIntlApk();
    }


    public static boolean needChooseContry() {
        // True only after the first launch, in the international build, while no country code is
        // stored.
        return !isFirstIn() && isIntlMode() && TextUtils.isEmpty(getCountryCode());
    }

    /**
     * name holds a string resource id and size a strength factor: tiny 0.2, center 1.0, strong 2,
     * None 0.
     */
    public enum Vibrate {
        tiny(R.string.router_vibrate_1, 0.2f), center(
                R.string.router_vibrate_3, 1.0f), strong(
                R.string.router_vibrate_5, 2f), None(R.string.router_vibrate_0, 0);

        public int name;
        public float size;

        Vibrate(int name, float size) {
            this.name = name;
            this.size = size;
        }
    }

    /**
     * brandShowRid, acMultiWindDirect, matchType and sdkHost all bind to SpMgr's test store.
     */
    public static SpBool brandShowRid(SpMgr spMgr) {
        return new SpBool(spMgr.test(), "brandShowRid");
    }

    public static SpBool acMultiWindDirect(SpMgr spMgr) {
        return new SpBool(spMgr.test(), "acMultiWindDirect");
    }

    public static SpInt matchType(SpMgr spMgr) {
        return new SpInt(spMgr.test(), "matchType");
    }

    public static SpInt lastTimingNum(SpMgr spMgr, int did) {
        // The key includes the device id, so did 5 uses "lastTimingNum5" in the remote store.
        return new SpInt(spMgr.remote(), "lastTimingNum" + did);
    }

    public static SpStr sdkHost(SpMgr spMgr) {
        return new SpStr(spMgr.test(), "sdkhost");
    }

    //摄像拍照延时
    public static SpIntArray cameraDelay() {
        // The camera and tip settings use SpMgr's shared instance instead of taking one as an
        // argument.
        return new SpIntArray(SpMgr.getInstance().remote(), "cameraDelay");
    }

    public static SpIntArray cameraInterval() {
        return new SpIntArray(SpMgr.getInstance().remote(), "cameraInterval");
    }

    public static SpInt cameraDelayCount() {
        return new SpInt(SpMgr.getInstance().remote(), "cameraDelayCount");
    }

    public static SpInt AimTipsCount() {
        return new SpInt(SpMgr.getInstance().remote(), "AimTipsCount");
    }
}
