/*
 * Defines the function-key strings that name remote-control buttons, grouped by device type, plus
 * helpers that return fixed lists of them. The data manager uses the number and navigation lists
 * to decide which keys count as digits or navigation when it sorts keys. isExtNumKeys recognises
 * number keys written with a leading or trailing plus sign. Several constants share a value, such
 * as the two timing keys and the air-conditioner and television temperature steps, so comparing by
 * value cannot tell them apart.
 */
package com.seldeno.app.uikit.consts;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class ConstsFKey {

    public static final String POWER = "power";
    public static final String POWER_ON = "power on";
    public static final String POWER_OFF = "power off";

    public static final String NUM_SWITCH = "-/--";

    public static final String TEMPERATURE = "temperature";

    // 空调
    public static final String AC_MODE = "mode";
    public static final String AC_SLEEP = "sleep";
    public static final String AC_WIND_SPEED = "wind_speed";
    public static final String AC_TIMING = "timing";
    public static final String AC_TIMING_ON = "timing_on";
    public static final String AC_TIMING_OFF = "timing_off";
    public static final String AC_WIND_SWING = "ud_wind_mode_swing";
    public static final String AC_WIND_DIRECT = "ud_wind_mode_fix";
    public static final String AC_TEMP_MINUS = "temperature_down";
    public static final String AC_TEMP_ADD = "temperature_up";

    // 风扇
    public static final String FAN_SPEED = "fan_speed";
    public static final String FAN_SPEED_UP = "fan_speed_up";
    public static final String FAN_SPEED_DOWN = "fan_speed_down";
    public static final String FAN_TIMEING = "timing";
    public static final String FAN_TIMEING_UP = "timing_up";
    public static final String FAN_TIMEING_DOWN = "timing_down";

    // 灯
    public static final String LIGTH_BRIGHT = "brightness";
    public static final String LIGTH_BRIGHT_UP = "brightness+";
    public static final String LIGTH_BRIGHT_DOWN = "brightness-";
    public static final String LIGTH_COLOR_TEMP = "clr temp";
    public static final String LIGTH_COLOR_TEMP_UP = "clr temp+";
    public static final String LIGTH_COLOR_TEMP_DOWN = "clr temp-";

    // 电视
    public static final String VOL_UP = "volume_up";
    public static final String VOL_DOWN = "volume_down";
    public static final String CH_UP = "channel_up";
    public static final String CH_DOWN = "channel_down";
    public static final String TEMPERATURE_UP = "temperature_up";
    public static final String TEMPERATURE_DOWN = "temperature_down";

    // 单反
    public static final String SLR_SHUTTER = "shutter";
    public static final String ZOOM = "zoom";
    public static final String ZOOM_UP = "zoom_up";
    public static final String ZOOM_DOWN = "zoom_down";

    // dvd/tv box
    public static final String DVD_PLAY = "play";
    public static final String DVD_PAUSE = "pause";
    public static final String DVD_REWIND = "rewind";
    public static final String DVD_FAST_FORWARD = "fast_forward";
    public static final String DVD_STOP = "stop";
    public static final String DVD_PREVIOUS = "previous";
    public static final String DVD_NEXT = "next";

    public static final String NAVIGATE_UP = "navigate_up";
    public static final String NAVIGATE_DOWN = "navigate_down";
    public static final String NAVIGATE_LEFT = "navigate_left";
    public static final String NAVIGATE_RIGHT = "navigate_right";
    public static final String NAVIGATE_OK = "ok";


    /**
     * 能配对的keys
     */
    public static List<String> getPairedKeys() {
        // Entries come in eight pairs, each down key placed directly before its matching up key,
        // so index 2n pairs with 2n+1; the list is fixed-size, so add or remove on it throws.
        return Arrays.asList(VOL_DOWN, VOL_UP,
                CH_DOWN, CH_UP,
                ZOOM_DOWN, ZOOM_UP,
                FAN_SPEED_DOWN, FAN_SPEED_UP,
                LIGTH_BRIGHT_DOWN, LIGTH_BRIGHT_UP,
                LIGTH_COLOR_TEMP_DOWN, LIGTH_COLOR_TEMP_UP,
                FAN_TIMEING_DOWN, FAN_TIMEING_UP,
                TEMPERATURE_DOWN, TEMPERATURE_UP);
    }

    /**
     * 导航keys
     */
    public static List<String> getNavKeys() {
        return Arrays.asList(ConstsFKey.NAVIGATE_UP, ConstsFKey.NAVIGATE_DOWN,
                ConstsFKey.NAVIGATE_LEFT,
                ConstsFKey.NAVIGATE_RIGHT,
                ConstsFKey.NAVIGATE_OK);
    }

    public static List<String> getNumKeys() {
        // Ten single digits followed by NUM_SWITCH, eleven entries in all; these are the basic
        // number keys the data manager looks up before it adds extended ones.
        return Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
                ConstsFKey.NUM_SWITCH);
    }

    /**
     * 判断功能码是否为扩展数字按键 (如 "+1", "10+")
     */
    public static boolean isExtNumKeys(String fkey) {
        // A lone plus sign would otherwise be stripped by the checks below, so it is ruled out
        // first.
        if ("+".equals(fkey)) {
            return false;
        }
        // One trailing plus is removed, then one leading plus, and what remains must be digits:
        // "10+" becomes "10" and "+1" becomes "1", both true, "+1+" also passes, while "a+" fails.
        if (fkey.endsWith("+")) {
            fkey = fkey.substring(0, fkey.length() - 1);
        }
        return TextUtils.isDigitsOnly(fkey.startsWith("+") ? fkey.substring(1) : fkey);
    }
}
