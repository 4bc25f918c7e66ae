/*
 * Maps known fkeys to a pair of resource ids held in one static table, which is filled when the
 * class loads and shared by every instance. getIcon looks the fkey up and wraps the pair in an
 * IconInfo. An unknown, empty or null fkey instead gets a text-only IconInfo that shows the fkey
 * itself. Some keys share a label, such as "p_key" and the shutter key, or "home" and "homepage".
 */
package com.seldeno.app.constants;

import android.text.TextUtils;

import com.seldeno.app.R;
import com.seldeno.app.uikit.consts.ConstsFKey;
import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.ResText;
import com.seldeno.app.uikit.iface.KeyInfoQueryer;

import java.util.HashMap;
import java.util.Map;

/**
 * Icon and label of a panel key, by its function key name (fkey). Every key gets a label (a
 * string resource for the known keys, else the fkey itself); the common keys also get an icon.
 * dtype -123 stands for "any device" (layout preview, BLE keyboard).
 */
public class IconKeyMapper implements KeyInfoQueryer {

    /**
     * Each value holds two ids: slot 0 is a drawable resource, or 0 when the key has only a label,
     * and slot 1 is a string resource. Lookups are by exact, case-sensitive fkey.
     */
    private static final Map<String, int[]> KEYS = new HashMap<>();

    static {
        put(ConstsFKey.POWER, R.drawable.remote_common_power_1, R.string.key_power);
        put(ConstsFKey.VOL_UP, R.drawable.remote_vol_up, R.string.key_volume_up);
        put(ConstsFKey.VOL_DOWN, R.drawable.remote_vol_down, R.string.key_volume_down);
        put(ConstsFKey.CH_UP, R.drawable.remoter_ch_vol_up, R.string.key_channel_up);
        put(ConstsFKey.CH_DOWN, R.drawable.remoter_ch_vol_down, R.string.key_channel_down);
        put("mute", R.drawable.test_touyingyi_mute, R.string.key_mute);
        put("menu", R.drawable.test_common_menu, R.string.key_menu);
        put("back", R.drawable.test_common_back, R.string.key_back);
        put("signal", R.drawable.test_touyingyi_singal, R.string.key_signal);
        put(ConstsFKey.DVD_PLAY, R.drawable.test_dvd_play, R.string.key_play);
        put(ConstsFKey.DVD_PAUSE, R.drawable.test_dvd_pause, R.string.key_pause);
        put(ConstsFKey.DVD_STOP, R.drawable.test_dvd_stop, R.string.key_stop);
        // Entries with icon 0 (navigation, AC and several other keys) carry only a label.
        put(ConstsFKey.NAVIGATE_UP, 0, R.string.key_navigate_up);
        put(ConstsFKey.NAVIGATE_DOWN, 0, R.string.key_navigate_down);
        put(ConstsFKey.NAVIGATE_LEFT, 0, R.string.key_navigate_left);
        put(ConstsFKey.NAVIGATE_RIGHT, 0, R.string.key_navigate_right);
        put(ConstsFKey.NAVIGATE_OK, 0, R.string.key_ok);
        put(ConstsFKey.FAN_SPEED, R.drawable.test_fan_speed, R.string.key_fan_speed);
        put(ConstsFKey.FAN_TIMEING, R.drawable.test_fan_time, R.string.key_timing);
        put(ConstsFKey.SLR_SHUTTER, 0, R.string.key_shutter);
        put("p_key", 0, R.string.key_shutter);
        put(ConstsFKey.AC_MODE, R.drawable.test_ac_mode, R.string.key_mode);
        put("volume", 0, R.string.IR_Title_Volume);
        put("channel", 0, R.string.IR_Title_Channel);
        put(ConstsFKey.ZOOM, 0, R.string.IR_Title_Zoom);
        put(ConstsFKey.AC_TEMP_ADD, 0, R.string.key_temperature_up);
        put(ConstsFKey.AC_TEMP_MINUS, 0, R.string.key_temperature_down);
        put(ConstsFKey.AC_WIND_SPEED, 0, R.string.KK_ac_wind_speed);
        put(ConstsFKey.AC_WIND_SWING, 0, R.string.KK_ac_swing_auto);
        put(ConstsFKey.AC_WIND_DIRECT, 0, R.string.key_wind_fixed);
        put(ConstsFKey.AC_SLEEP, 0, R.string.key_sleep);
        put("oscillation", 0, R.string.key_oscillation);
        put("home", 0, R.string.key_home);
        put("homepage", 0, R.string.key_home);
        put("info", 0, R.string.key_info);
        put("guide", 0, R.string.key_guide);
        put("open", 0, R.string.key_open);
        put("close", 0, R.string.key_close);
    }

    /**
     * A later put with the same fkey replaces the earlier pair.
     */
    private static void put(String fkey, int icon, int text) {
        KEYS.put(fkey, new int[]{icon, text});
    }

    private final int dtype;

    public IconKeyMapper(int dtype) {
        this.dtype = dtype;
    }

    public int getDtype() {
        return dtype;
    }

    @Override
    public IconInfo getIcon(String fkey) {
        // A null fkey skips the lookup and goes straight to the text-only fallback.
        int[] info = fkey == null ? null : KEYS.get(fkey);
        if (info != null) {
            // Example: "mute" gives IconInfo(test_touyingyi_mute, ResText(key_mute)).
            return new IconInfo(info[0], new ResText(info[1]));
        }
        // Number keys, "-/--" and unknown keys show their own name.
        return new IconInfo(new ResText(TextUtils.isEmpty(fkey) ? "" : fkey));
    }
}
