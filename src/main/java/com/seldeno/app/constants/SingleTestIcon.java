package com.seldeno.app.constants;

import com.seldeno.app.R;

/**
 * Picture shown for the key under test when adding an air conditioner (fids as in ConstsFname).
 * 0 means no picture: the screen then shows the key's name instead.
 */
public class SingleTestIcon {

    public static int getIconByFid(int fid) {
        switch (fid) {
            case 1:
                return R.drawable.test_common_power;
            case 2:
                return R.drawable.test_ac_mode;
            case 3:
                return R.drawable.test_ac_add;
            case 4:
                return R.drawable.test_ac_low;
            case 5:
                return R.drawable.test_fan_speed;
            default:
                return 0;
        }
    }
}
