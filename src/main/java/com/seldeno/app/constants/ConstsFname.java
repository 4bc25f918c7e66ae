package com.seldeno.app.constants;

import com.seldeno.app.R;

/**
 * Names of the function keys (fid) of an air conditioner, as the AC codes number them:
 * 1 power, 2 mode, 3 temperature up, 4 temperature down, 5 wind speed, 6 swing, 7 wind direction.
 */
public class ConstsFname {

    /**
     * String resource of the AC key's name; an fid outside 1..7 gets the generic "key" name.
     */
    public static int getAcFNameByFid(int fid) {
        switch (fid) {
            case 1:
                return R.string.key_power;
            case 2:
                return R.string.key_mode;
            case 3:
                return R.string.key_temperature_up;
            case 4:
                return R.string.key_temperature_down;
            case 5:
                return R.string.KK_ac_wind_speed;
            case 6:
                return R.string.KK_ac_swing_auto;
            case 7:
                return R.string.KK_ac_direct_angle;
            default:
                return R.string.key_other;
        }
    }
}
