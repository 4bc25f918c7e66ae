/*
 * Derives a panel button's pixel width and height from the screen content height. Each side is a
 * resource percentage of that height, capped by a resource maximum. applyV2Size writes the pair
 * into layout params, and getContentHeight supplies the shared base height.
 */
package com.seldeno.app.utils.uifit;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.seldeno.app.R;

public class PanelBtnSize {

    public static final String TAG = "Percent";

    public static void applyV2Size(Resources res, ViewGroup.LayoutParams lp) {
        int[] v2Size = getV2Size(res);
        lp.width = v2Size[0];
        lp.height = v2Size[1];
    }

    public static int[] getV2Size(Resources res) {

        int[] out = new int[2];

        int width_max = res.getDimensionPixelSize(R.dimen.v2_width_max);

        // One TypedValue is reused for both percent lookups, and getFloat reads the float stored
        // in the dimen resource.
        TypedValue outValue = new TypedValue();
        res.getValue(R.dimen.v2_width_percent, outValue, true);
        float width_percent = outValue.getFloat();

        float content_height = getContentHeight(res.getDisplayMetrics());

        // 宽度限制
        out[0] = (int) Math.min(width_max, content_height * width_percent);

        // 高度限制
        int height_max = res.getDimensionPixelSize(R.dimen.v2_height_max);
        res.getValue(R.dimen.v2_height_percent, outValue, true);
        float h_percent = outValue.getFloat();

        // Example: a content height of 1800 px, height percent 0.1 and a max of 150 px give
        // min(150, 180) = 150.
        out[1] = Math.min(height_max, (int) (content_height * h_percent));

        return out;
    }


    /**
     * Subtracts 73 dp at the screen density, e.g. 1920 px at density 3 gives 1920 - 219 = 1701.
     */
    public static int getContentHeight(DisplayMetrics displayMetrics) {

        // 屏幕高度减去 73dp 的内容底部间距
        return (int) (displayMetrics.heightPixels - displayMetrics.density * 73);
    }
}
