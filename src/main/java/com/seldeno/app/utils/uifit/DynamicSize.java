/*
 * Measures the empty space below the lowest direct child of a fragment's root view and returns it
 * in dp, or -1 when the fragment or its root view is null.
 */
package com.seldeno.app.utils.uifit;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.utils.ViewUtil;

public class DynamicSize {

    public static final String TAG = "DynamicSize";

    /**
     * 计算dp高度的底边距
     *
     * @return -1: 计算错误
     */
    public static int cal_btm_space_dp(BaseRemoteFragment fragment) {
        if (fragment == null)
            return -1;
        View root = fragment.getRootView();
        if (root == null) return -1;

        // Starts at 0, so a root with no children counts its whole height as bottom space.
        int btm = 0;
        ViewGroup vg = (ViewGroup) root;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View it = vg.getChildAt(i);
            if (btm < it.getBottom()) {
                btm = it.getBottom();
            }
        }

        // Example: a root 1000 px high whose lowest child ends at 880 px leaves 120 px before
        // conversion.
        int px = root.getHeight() - btm;

        int dp = ViewUtil.px2dp(px);

        Log.d(TAG, "bottom: " + ((ViewGroup) root).getChildCount() + "," + dp);
        return dp;
    }
}
