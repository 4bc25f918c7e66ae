package com.seldeno.app.constants;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.adapter.RemoteListAdapter;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.utils.ui.KKNavigator;

/**
 * Device types (the did / dtype numbers of the server) with their names, icons and panel layouts.
 */
public class ConstsDeviceType {

    public static final int STB = 1;
    public static final int TV = 2;
    public static final int BOX = 3;
    public static final int DVD = 4;
    public static final int AC = 5;
    public static final int PROJECTOR = 6;
    public static final int AV = 7;
    public static final int FAN = 8;
    public static final int SLR = 9;
    public static final int LIGHT = 10;
    public static final int AIR_CLEANER = 11;
    public static final int WATER_HEATER = 12;
    public static final int ELECTRIC_HEATER = 13;
    public static final int ROBOT = 14;
    public static final int CURTAIN = 15;
    public static final int HUMIDIFIER = 16;
    public static final int CLOTHES_HANGER = 17;
    public static final int FOOTBATH = 18;

    /**
     * String resource of the type's name, or 0 for a type this app does not name.
     */
    public static int getNameRes(int dtype) {
        switch (dtype) {
            case STB:
                return R.string.content_text_settopbox;
            case TV:
                return R.string.content_text_tv;
            case BOX:
                return R.string.content_text_box;
            case DVD:
                return R.string.content_text_dvd;
            case AC:
                return R.string.content_text_air_condition;
            case PROJECTOR:
                return R.string.content_text_projector;
            case AV:
                return R.string.content_text_power_amplifier;
            case FAN:
                return R.string.content_text_fan;
            case SLR:
                return R.string.content_text_slr_camera;
            case LIGHT:
                return R.string.content_text_light;
            case AIR_CLEANER:
                return R.string.content_text_air_purifier;
            case WATER_HEATER:
                return R.string.content_text_water_heater;
            case ELECTRIC_HEATER:
                return R.string.devie_type_electric_heater;
            case ROBOT:
                return R.string.devie_type_robot;
            case CURTAIN:
                return R.string.devie_type_curtain;
            case HUMIDIFIER:
                return R.string.devie_type_humidifier;
            case CLOTHES_HANGER:
                return R.string.devie_type_clothes_hanger;
            case FOOTBATH:
                return R.string.devie_type_footbath;
            default:
                return 0;
        }
    }

    /**
     * The type's name, or null for a type this app does not name (callers then keep the server's
     * name).
     */
    public static String getName(int dtype) {
        int res = getNameRes(dtype);
        return res == 0 ? null : MyApp.getContext().getResources().getString(res);
    }

    /**
     * Name offered for a new remote: the operator (set-top boxes) or the brand, then the type.
     */
    public static String getDefaultName(DType dtype, String brandName) {
        String prefix = dtype.spName != null && !dtype.spName.isEmpty() ? dtype.spName : brandName;
        String name = getName(dtype.dtype);
        return (prefix == null ? "" : prefix) + (name == null ? "" : name);
    }

    /**
     * Picture of the device on the key test screen: the same icon as in the remote list.
     */
    public static int getTestIcon(int dtype) {
        return RemoteListAdapter.getIcon(dtype);
    }

    /**
     * Layout of the type's remote panel: the one its remote fragment shows.
     */
    public static int getLayoutId(int dtype) {
        return KKNavigator.getRemoteFg(dtype, KKNavigator.UI_TYPE_KK).getLayoutId();
    }
}
