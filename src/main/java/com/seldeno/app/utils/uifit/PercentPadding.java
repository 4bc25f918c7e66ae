/*
 * Turns XML attributes of two button types into pixel margins. Each from overload reads the same
 * four attributes from its own styleable, recycles the TypedArray and hands them to
 * getPercentPadding. That method returns null when all four are zero. Otherwise it builds an
 * instance through the private constructor and runs cal once. Callers then read the results
 * through the getters, and nothing changes them afterwards.
 */
package com.seldeno.app.utils.uifit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import com.seldeno.app.R;
import com.seldeno.app.view.panel.KKRoundButton;
import com.seldeno.app.view.panel.KKV2Button;

/**
 * Computes marginTop/marginBottom from the screen content height:
 * each is the smaller of the content height times the percentage and the max value.
 */
public class PercentPadding {

    public static final String TAG = "PercentPadding";

    /**
     * Pixel margins written only by cal; an instance is always computed before it is returned.
     */
    private int marginTop;
    private int marginBottom;

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    private PercentPadding() {
    }

    /**
     * Here the content height is the screen height minus 56 dp, while PanelBtnSize subtracts 73
     * dp.
     */
    private void cal(Context context, float topRatio, float bottomRatio, int topMax, int bottomMax) {


        float density = context.getResources().getDisplayMetrics().density;

        // 屏幕高度减去 56dp
        int content_height = (int) (context.getResources().getDisplayMetrics().heightPixels - density * 56);

        printInfo(content_height, density);

        // A max of 0, the attribute default, caps that margin at 0, so a ratio needs its max to
        // have any effect. Example: a content height of 1700 px, ratio 0.05 and max 100 give
        // min(85, 100) = 85.
        this.marginTop = (int) Math.min(content_height * topRatio, topMax);
        this.marginBottom = (int) Math.min(content_height * bottomRatio, bottomMax);

    }

    private void printInfo(int content_height, float density) {
    }


    public static PercentPadding from(KKRoundButton kkRoundButton, AttributeSet ars) {


        Context context = kkRoundButton.getContext();


        TypedArray a = context.obtainStyledAttributes(ars, R.styleable.KKRoundButton);

        float marginTopPercent = a.getFloat(R.styleable.KKRoundButton_kk_marginTopPercent, 0);
        float marginBottomPercent = a.getFloat(R.styleable.KKRoundButton_kk_marginBottomPercent, 0);
        int marginTopMax = a.getDimensionPixelSize(R.styleable.KKRoundButton_kk_marginTopMax, 0);
        int marginBottomMax = a.getDimensionPixelSize(R.styleable.KKRoundButton_kk_marginBottomMax, 0);

        // Released as soon as the four values are read, before the computation starts.
        a.recycle();

        return getPercentPadding(context, marginTopPercent, marginBottomPercent, marginTopMax, marginBottomMax);
    }

    public static PercentPadding from(KKV2Button kkv2Button, AttributeSet ars) {


        Context context = kkv2Button.getContext();


        TypedArray a = context.obtainStyledAttributes(ars, R.styleable.KKV2Button);

        float marginTopPercent = a.getFloat(R.styleable.KKV2Button_kk_marginTopPercent, 0);
        float marginBottomPercent = a.getFloat(R.styleable.KKV2Button_kk_marginBottomPercent, 0);
        int marginTopMax = a.getDimensionPixelSize(R.styleable.KKV2Button_kk_marginTopMax, 0);
        int marginBottomMax = a.getDimensionPixelSize(R.styleable.KKV2Button_kk_marginBottomMax, 0);

        a.recycle();


        return getPercentPadding(context, marginTopPercent, marginBottomPercent, marginTopMax, marginBottomMax);
    }

    private static PercentPadding getPercentPadding(Context context, float marginTopPercent, float marginBottomPercent, int marginTopMax, int marginBottomMax) {


        // Null means the view declared none of the four attributes, so callers must handle a null
        // result.
        if (marginTopPercent == 0 && marginBottomPercent == 0 && marginTopMax == 0 && marginBottomMax == 0) {

            Log.e(TAG, "apply: all 0");
            return null;
        }

        PercentPadding p = new PercentPadding();

        p.cal(context, marginTopPercent, marginBottomPercent, marginTopMax, marginBottomMax);

        return p;
    }
}
