/*
 * Sizes a ConstraintLayout child either to the full parent height or to a percentage capped at an
 * estimated content height. init reads the content height from PanelBtnSize and sums six panel
 * element heights plus a 65dp bottom reserve. Each element height is the smaller of a dimension
 * cap and the content height times a ratio resource. totalH stays -1 until init has run, and init
 * runs lazily on the first call with a percent below 1.
 */
package com.seldeno.app.utils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.app.R;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.uifit.PanelBtnSize;

public class ConstraitUtil {

    private int contentHeight;
    private int totalH = -1;

    /**
     * The result is the offset times the ratio, truncated to an int and capped at the dimension.
     * For example, an offset of 2000px with ratio 0.3 gives 600, and a cap of 480px brings it down
     * to 480.
     */
    private int getSize(int offset, @NonNull Resources res, int maxDimen, int ratioId) {
        int max = res.getDimensionPixelSize(maxDimen);
        TypedValue typedValue = new TypedValue();
        res.getValue(ratioId, typedValue, true);
        float ratioF = typedValue.getFloat();
        int h = (int) (offset * ratioF);
        return Math.min(max, h);
    }


    private void init(Context context) {
        Resources res = context.getResources();
        contentHeight = PanelBtnSize.getContentHeight(res.getDisplayMetrics());
        int pbiv = getSize(contentHeight, res, R.dimen.sw_carousel, R.fraction.panel_banner_img_v);
        int pvcaiv = getSize(contentHeight, res, R.dimen.sw_panel_vol_ch_arrow, R.fraction.panel_vol_ch_arrow_v);
        int pvctv = getSize(contentHeight, res, R.dimen.sw_panel_vol_txt, R.fraction.panel_vol_txt_v);
        int pvbiv = getSize(contentHeight, res, R.dimen.sw_panel_ch_big, R.fraction.panel_ch_big_v);
        int piv1 = getSize(contentHeight, res, R.dimen.sw_panel_img1, R.fraction.panel_img1_v);
        int piv2 = getSize(contentHeight, res, R.dimen.sw_panel_img2, R.fraction.panel_img2_v);

        Log.d("ConstraitUtil", "init: " + pvbiv + "," + piv1 + "," + piv2);

        totalH = pbiv + pvcaiv + pvctv + pvbiv + piv1 + piv2 +
                //底部预留的空间
                ViewUtil.dp2px(65);

        Log.d("ConstraitUtil", "init: " + totalH + "px," + ViewUtil.px2dp(totalH) + "dp");
    }


    public void percentHeight(@NonNull View rootView, float percent) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();

        // A percent of exactly 1 always goes full height, and values above 1 skip both the lazy
        // init and the distance check.
        boolean useFull = percent == 1f;

        if (percent < 1f) {
            if (totalH < 0) {
                init(rootView.getContext());
            }

            int dy = Math.abs(contentHeight - totalH);
            Log.d("ConstraitUtil", "offset: " + dy + "," + ViewUtil.px2dp(dy));
            // Full height is used when the estimate is close to the real content height. For
            // example, content 1800px and totalH 1750px give dy 50, which is below 50dp (150px at
            // density 3), so the view matches its parent.
            useFull = dy < ViewUtil.dp2px(50);
        }

        if (useFull) {
            // A max height of 0 removes the cap, and a percent of 0 turns percent sizing off, so
            // MATCH_PARENT alone decides the height.
            layoutParams.matchConstraintMaxHeight = 0;
            layoutParams.matchConstraintPercentHeight = 0;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.matchConstraintMaxHeight = totalH;
            layoutParams.matchConstraintPercentHeight = percent;
            // A height of 0 is MATCH_CONSTRAINT, which is required for
            // matchConstraintPercentHeight and the max height to take effect.
            layoutParams.height = 0;
        }
        rootView.setLayoutParams(layoutParams);
    }
}
