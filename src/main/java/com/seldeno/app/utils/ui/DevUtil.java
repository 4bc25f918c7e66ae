/*
 * Decides whether the device's infrared emitter sits on top by comparing Build.MODEL against a
 * fixed list of model names, then picks the matching instruction string.
 */
package com.seldeno.app.utils.ui;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.seldeno.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * 需要定制一些针对指定设备的操作
 */

public class DevUtil {

    /**
     * null means not yet computed; after the first call the stored answer is returned without
     * scanning the list again.
     */
    private static Boolean irOnTopCache;
    public static boolean isIrOnTop() {
        if (irOnTopCache != null) {
            return irOnTopCache;
        }
        String[] top = new String[]{
                "V2364A", "V2362A",
                "V2429A", "V2430A",
                "V2415A", "V2405A", "V2405DA", "V2419A", "V2408A", "V2410A",
                "BLK-AL80",
                "MIS-AL00",
                "23127PN0CC", "23116PN5BC", "23116PN5BG", "24031PN0DC",
                "24129PN74C",
                "2410DPN6CC",
                "24122RKC7C",
                "24127RK2CC"
        };
        List<String> strings = Arrays.asList(top);
        // The match is exact and case-sensitive, so any model not in the list counts as
        // bottom-mounted.
        irOnTopCache = strings.contains(Build.MODEL);
        return irOnTopCache;
    }

    public static String getIrOnRes(@NonNull Context c) {
        return c.getResources().getString(isIrOnTop() ?
                R.string.use_ir_led_on_top :
                R.string.use_ir_led_on_bottom);
    }
}
